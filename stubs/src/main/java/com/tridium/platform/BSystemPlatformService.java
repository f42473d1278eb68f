// Stand-in for the host framework (com.tridium.platform): the platform service of the system.
package com.tridium.platform;

import javax.baja.sys.*;

public abstract class BSystemPlatformService extends BPlatformService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);
}
