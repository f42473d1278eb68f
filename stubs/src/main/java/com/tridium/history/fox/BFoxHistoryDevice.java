// Stand-in for the host framework (com.tridium.history.fox), written from what the project calls.
package com.tridium.history.fox;

import javax.baja.history.BHistorySpace;
import javax.baja.history.BIHistory;
import javax.baja.nav.BINavNode;
import javax.baja.sys.*;

/** A device of a history space, seen through a Fox session: its histories are its nav children. */
public class BFoxHistoryDevice extends BObject
{
  public BFoxHistoryDevice(BFoxHistorySpace space, String deviceName, Context cx) { this.space = space; this.deviceName = deviceName; }

  public String getDeviceName() { return deviceName; }

  public BINavNode[] getNavChildren()
  {
    BHistorySpace s = space != null ? space : new BHistorySpace();
    BIHistory[] h = s.listHistories(deviceName);
    BINavNode[] r = new BINavNode[h.length];
    for (int i = 0; i < h.length; i++) r[i] = (BINavNode)h[i];
    return r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxHistoryDevice.class);

  private final BFoxHistorySpace space;
  private final String deviceName;
}
