/*
 * Checks that a dynamic history component writes one record when its station starts, holding its
 * six values as formatted strings with a start flag. It also checks that a second interval right
 * after the first is refused, which puts the component into fault and leaves the history with one
 * record.
 */
package com.callavo.control.util;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.collection.TableCursor;
import javax.baja.history.*;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class DynamicHistoryComponentTest
{
  @Test
  void writesItsSixValuesIntoItsHistoryAndRefusesARecordWithinAMinute()
  {
    BStation station = new BStation();
    BHistoryService service = new BHistoryService();
    station.add("history", service);
    BDynamicHistoryComponent d = new BDynamicHistoryComponent();
    d.setEnabled(true);
    d.setDyn1(new BStatusNumeric(72.46));
    d.setDyn2(new BStatusNumeric(-3));
    d.setDyn6Facets(BFacets.makeNumeric(3));
    d.setDyn6(new BStatusNumeric(0.5));
    station.add("zone", d);
    // The first record is written during startup, so the query below finds it without any interval
    // being fired.
    station.startStation();
    try
    {
      HistorySpaceConnection c = service.getDatabase().getConnection(null);
      BIHistory h = c.getHistory(BHistoryId.make("station", "zone"));
      assertNotNull(h);
      TableCursor<BHistoryRecord> cur = c.timeQuery(h, null, null).cursor();
      assertTrue(cur.next());
      BDynamicHistoryRecord rec = (BDynamicHistoryRecord)cur.get();
      // 72.46 is stored as "72.5" by default rounding, and dyn6 with precision 3 gives "0.500".
      // dyn3 was never set and reads "0.0".
      assertEquals("72.5", rec.getDyn1());
      assertEquals("-3.0", rec.getDyn2());
      assertEquals("0.0", rec.getDyn3());
      assertEquals("0.500", rec.getDyn6());
      assertTrue(rec.getTrendFlags().isStart());
      assertFalse(cur.next());
      assertTrue(d.getStatus().isOk());

      // A second append at almost the same time is refused as out of order. The fault text carries
      // the reason, and the record count stays at 1.
      d.intervalElapsed();
      assertTrue(d.getStatus().isFault());
      assertTrue(d.getFaultCause().startsWith("Cannot append out-of-order"));
      assertEquals(1, c.getRecordCount(h));
    }
    finally { station.stopStation(); }
  }
}
