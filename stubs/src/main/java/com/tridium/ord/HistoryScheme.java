// Stand-in for the host framework: the "history:" ord scheme, over the histories of the station's history service.
package com.tridium.ord;

import javax.baja.history.*;
import javax.baja.naming.*;
import javax.baja.sys.*;

/**
 * "history:" is the history space; "history:/device/name" (or "history:name", of this station) is the table of the records of
 * that history; the parameters "?start=…;end=…" (encoded times, each bound included) limit
 * it to a time range ("?period=today" and the other periods of a dynamic time range too), and
 * other parameters are passed over.
 */
public class HistoryScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    String path = body.trim(), params = "";
    int q = path.indexOf('?');
    if (q >= 0) { params = path.substring(q + 1); path = path.substring(0, q); }
    if (path.isEmpty())  // the history space; seen through a Workbench's Fox session, the Fox one
      return current instanceof com.tridium.fox.sys.BFoxSession || base instanceof com.tridium.fox.sys.BFoxSession
          || (current instanceof BComponent && com.tridium.fox.sys.BFoxSession.of((BComponent)current) != null)
        ? new com.tridium.history.fox.BFoxHistorySpace() : new BHistorySpace();
    BHistoryId id = path.startsWith("/") ? BHistoryId.make(path)
      : BHistoryId.make(Sys.getStation() == null ? "" : Sys.getStation().getStationName(), path);
    BAbsTime start = null, end = null;
    for (String p : params.split(";"))
    {
      int eq = p.indexOf('=');
      if (eq < 0) continue;
      String k = p.substring(0, eq).trim(), v = p.substring(eq + 1).trim();
      if (k.equals("start")) start = (BAbsTime)BAbsTime.DEFAULT.decodeFromString(v);
      else if (k.equals("end")) end = (BAbsTime)BAbsTime.DEFAULT.decodeFromString(v);
      else if (k.equals("period") && com.tridium.bql.util.BDynamicTimeRange.make(v) != null)
      {
        com.tridium.bql.util.BDynamicTimeRange r = com.tridium.bql.util.BDynamicTimeRange.make(v);
        BAbsTime now = BAbsTime.now();
        start = r.getStartTime(now);
        end = r.getEndTime(now);
      }
    }
    HistorySpaceConnection c = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getConnection(cx);
    BIHistory h = c.getHistory(id);
    if (h == null) throw new UnresolvedException("no history " + id.encodeToString());
    return (BObject)c.timeQuery(h, start, end);
  }
}
