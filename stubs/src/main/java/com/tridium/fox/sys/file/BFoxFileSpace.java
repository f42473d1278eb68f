// Stand-in for the host framework (com.tridium.fox.sys.file): a station's file space as reached over Fox; the stand-in's session has none.
package com.tridium.fox.sys.file;

import javax.baja.sys.*;

public class BFoxFileSpace extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxFileSpace.class);
}
