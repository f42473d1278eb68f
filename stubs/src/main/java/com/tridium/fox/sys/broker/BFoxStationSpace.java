// Stand-in for the host framework (com.tridium.fox.sys.broker): a station's component space as reached over Fox; the stand-in's session has none.
package com.tridium.fox.sys.broker;

import javax.baja.sys.*;

public class BFoxStationSpace extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxStationSpace.class);
}
