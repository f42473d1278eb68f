/*
 * Checks the dynamic trend analyzer against a history built in the test: eight hourly values with
 * known statistics, then the population form of the standard deviation, then a predicate that
 * filters records before counting.
 */
package com.callavo.control;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.history.*;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class TrendAnalyzerTest
{
  @Test
  void executeGivesTheStatisticsOfTheHistoryThroughTheStandardDeviationRollup()
  {
    BStation station = TestStation.start();
    BHistoryService service = new BHistoryService();
    station.add("history", service);
    HistorySpaceConnection c = service.getDatabase().getConnection(null);
    BIHistory h = c.createHistory(new BHistoryConfig(BHistoryId.make("station", "flow"), BNumericTrendRecord.TYPE.getTypeSpec()));
    // Sum 40, mean 5; the squared deviations are 9, 1, 1, 1, 0, 0, 4 and 16, totalling 32, so the
    // sample deviation is sqrt(32 / 7) and the population deviation is sqrt(32 / 8) = 2.
    double[] values = { 2, 4, 4, 4, 5, 5, 7, 9 };
    for (int i = 0; i < values.length; i++)
      c.append(h, new BNumericTrendRecord(BAbsTime.make(2024, BMonth.january, 10, i + 1, 0), values[i], BStatus.ok));

    BDynamicTrendAnalyzer t = new BDynamicTrendAnalyzer();
    station.add("analyzer", t);
    t.setHistory(BOrd.make("history:/station/flow"));
    t.execute();
    assertEquals(8, t.getCount().getValue());
    assertEquals(2, t.getMin().getValue());
    assertEquals(9, t.getMax().getValue());
    assertEquals(5, t.getAverage().getValue());
    assertEquals(40, t.getSum().getValue());
    assertEquals(Math.sqrt(32.0 / 7), t.getStandardDeviation().getValue(), 1e-9);

    t.setSampleStandardDeviation(false);
    t.execute();
    assertEquals(2, t.getStandardDeviation().getValue(), 1e-9);

    // Only 5, 5, 7 and 9 exceed 4, giving a count of 4 and a mean of 26 / 4 = 6.5.
    t.setPredicate("value > 4");
    t.execute();
    assertEquals(4, t.getCount().getValue());
    assertEquals(6.5, t.getAverage().getValue());
  }
}
