// Stand-in for the host framework (com.tridium.platform): base of the station's platform services.
package com.tridium.platform;

import javax.baja.sys.*;

/** A service that stands for the machine the station runs on; plain here. */
public abstract class BPlatformService extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformService.class);
}
