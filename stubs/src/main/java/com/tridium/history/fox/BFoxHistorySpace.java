// Stand-in for the host framework (com.tridium.history.fox), written from what the project calls.
package com.tridium.history.fox;

import javax.baja.history.BHistorySpace;
import javax.baja.sys.*;

/** The history space of a station, seen by a Workbench through its Fox session. */
public class BFoxHistorySpace extends BHistorySpace
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxHistorySpace.class);
}
