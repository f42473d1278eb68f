// Stand-in for the host framework (javax.baja.history), written from what the project calls.
package javax.baja.history;

import java.util.*;
import javax.baja.space.BSpace;
import javax.baja.sys.*;

/** The histories of the station's history service ("history:"), by device. */
public class BHistorySpace extends BSpace
{
  /** The histories of the database. */
  public BIHistory[] getHistories()
  {
    BHistoryService s = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    return s.getDatabase().getConnection(null).getHistories();
  }

  /** The names of the devices that have histories. */
  public String[] listDevices()
  {
    Set<String> r = new TreeSet<>();
    for (BIHistory h : getHistories()) r.add(h.getId().getDeviceName());
    return r.toArray(new String[0]);
  }

  /** The histories of a device. */
  public BIHistory[] listHistories(String device)
  {
    List<BIHistory> r = new ArrayList<>();
    for (BIHistory h : getHistories()) if (h.getId().getDeviceName().equals(device)) r.add(h);
    return r.toArray(new BIHistory[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistorySpace.class);
}
