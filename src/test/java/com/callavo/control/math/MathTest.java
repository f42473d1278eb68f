/*
 * Tests the math blocks: n-ary blocks that combine a variable number of inputs, a min/max/avg
 * block, and calculators that total runtime, edges and load amps. A helper adds a block to the
 * station, licenses it, sets its input count, and writes ok values to the dynamic inputs. Each
 * later write makes the block compute again, so the asserts can follow at once. The calculator
 * tests call minuteUpdate and the reset actions directly instead of waiting for timers.
 */
package com.callavo.control.math;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class MathTest
{
  private static BStatusNumeric num(double v, BStatus s) { return new BStatusNumeric(v, s); }

  private static <T extends BComponent> T withInputs(BStation s, T block, double... values)
  {
    s.add(null, block);
    TestStation.license(block);
    // The input count is set first, because it makes the input slots that the loop then writes;
    // the names In$201, In$202 and so on are the escaped forms of "In 1", "In 2".
    block.set("inputCount", BInteger.make(values.length));
    for (int i = 0; i < values.length; i++) block.set("In$20" + (i + 1), num(values[i], BStatus.ok));
    return block;
  }

  @Test
  void naryMathBlocksCombineTheirValidInputs()
  {
    BStation s = TestStation.start();
    BAverage avg = withInputs(s, new BAverage(), 10, 20, 60);
    BMaximum max = withInputs(s, new BMaximum(), 10, 20, 60);
    BMinimum min = withInputs(s, new BMinimum(), 10, 20, 60);
    BMultiply mul = withInputs(s, new BMultiply(), 10, 20, 60);
    // The average of 10, 20 and 60 is 90 / 3 = 30, and their product is 10 × 20 × 60 = 12000.
    assertEquals(30, avg.getOut().getValue());
    assertEquals(60, max.getOut().getValue());
    assertEquals(10, min.getOut().getValue());
    assertEquals(12000, mul.getOut().getValue());
    assertTrue(avg.getOut().getStatus().isOk());

    // The faulted 1000 is left out, so the average becomes (10 + 20) / 2 = 15, while the output
    // takes on the fault status.
    avg.set("In$203", num(1000, BStatus.fault));                   // left out, but its fault shows
    assertEquals(15, avg.getOut().getValue());
    assertTrue(avg.getOut().getStatus().isFault());

    // With no inputs, there is nothing to combine and the output status is null.
    avg.setInputCount(0);
    assertTrue(avg.getOut().getStatus().isNull());
  }

  @Test
  void naryMathNanIsTheResultUnlessIgnored()
  {
    BStation s = TestStation.start();
    // One NaN input makes the maximum NaN. After ignoreNan is set, execute() runs the block again
    // and only the 10 remains.
    BMaximum max = withInputs(s, new BMaximum(), 10, Double.NaN);
    assertTrue(Double.isNaN(max.getOut().getValue()));
    max.setIgnoreNan(true);
    max.execute();
    assertEquals(10, max.getOut().getValue());
  }

  @Test
  void minMaxAvgGivesAllThreeOfItsValidInputs()
  {
    BStation s = TestStation.start();
    BMinMaxAvg m = withInputs(s, new BMinMaxAvg(), 4, 8, 30);
    assertEquals(4, m.getMinimum().getValue());
    assertEquals(30, m.getMaximum().getValue());
    // The average of 4, 8 and 30 is 42 / 3 = 14. Once the third input is null, the maximum is 8
    // and the average is (4 + 8) / 2 = 6.
    assertEquals(14, m.getAverage().getValue());
    m.set("In$203", num(30, BStatus.nullStatus));
    assertEquals(8, m.getMaximum().getValue());
    assertEquals(6, m.getAverage().getValue());
    BComponent source = new BComponent();
    source.add("value", num(-2, BStatus.ok));
    s.add("source", source);
    // A link feeds −2 into input 2, which becomes the minimum. Once the link is removed, input 2
    // is dropped and only input 1 (4) stays valid, because input 3 is null.
    m.add("link", new BLink(source, "value", "In$202"));
    assertEquals(-2, m.getMinimum().getValue());
    m.remove("link");                                              // an unlinked input no longer counts
    assertEquals(4, m.getMaximum().getValue());
    m.set("In$202", num(10, BStatus.ok));
    m.setInputCount(1);                                            // runs again on the inputs left
    assertEquals(4, m.getAverage().getValue());
  }

  @Test
  void runningLoadAmpCalculatorAveragesItsMinuteSamples()
  {
    BStation s = TestStation.start();
    BAverageRunningLoadAmpCalculator c = new BAverageRunningLoadAmpCalculator();
    s.add("rla", c);
    c.setInputRunningLoadAmps(num(10, BStatus.ok));
    c.setInputRunning(new BStatusBoolean(true));
    // Two running minute samples of 10 and 20 give an average of 15 for both today and the month.
    // With ignoreNan set, the NaN sample is skipped, so two samples remain. resetToday clears only
    // the daily figures.
    c.minuteUpdate();
    c.setInputRunningLoadAmps(num(20, BStatus.ok));
    c.minuteUpdate();
    assertEquals(15, c.getAverageRunningLoadAmpsToday());
    assertEquals(15, c.getAverageRunningLoadAmpsThisMonth());
    c.setIgnoreNan(true);
    c.setInputRunningLoadAmps(num(Double.NaN, BStatus.ok));
    c.minuteUpdate();
    assertEquals(2, c.getSamplesToday());
    c.resetToday();
    assertEquals(0, c.getAverageRunningLoadAmpsToday());
    assertEquals(15, c.getAverageRunningLoadAmpsThisMonth());
  }

  @Test
  void binaryTotalCountsTheChosenEdges()
  {
    BStation s = TestStation.start();
    BBinaryTotalCalculator c = new BBinaryTotalCalculator();
    s.add("total", c);
    // The first true is a rising edge, the stale true is not, and false then true adds a second
    // edge, for a total of 2.
    c.setInput(new BStatusBoolean(true));
    c.setInput(new BStatusBoolean(true, BStatus.stale));          // a status change is no edge
    c.setInput(new BStatusBoolean(false));
    c.setInput(new BStatusBoolean(true));
    assertEquals(2, c.getTotalToday());
    assertEquals(2, c.getTotalThisMonth());
    // After the direction switch, today's total reads 1: the single true-to-false change that
    // follows.
    c.setDirection(false);
    c.setInput(new BStatusBoolean(false));
    c.setInput(new BStatusBoolean(true));
    assertEquals(1, c.getTotalToday());
    c.reset();
    assertEquals(0, c.getTotalThisMonth());
  }

  @Test
  void runtimeCalculatorAddsAMinutePerActiveMinute()
  {
    BStation s = TestStation.start();
    BRuntimeCalculator c = new BRuntimeCalculator();
    s.add("runtime", c);
    // Each active minute adds 0.016667 hours, so two minutes give 0.033334 hours and 2 runtime
    // minutes. A false-to-true change starts a new run and clears only the this-start total.
    c.setInputRuntime(new BStatusBoolean(true));
    c.minuteUpdate();
    c.minuteUpdate();
    assertEquals(2 * 0.016667, c.getTotalHoursToday(), 1e-9);
    assertEquals(2 * 0.016667, c.getTotalHoursThisStart(), 1e-9);
    assertEquals(2, c.getRuntimeMinutes());
    c.setInputRuntime(new BStatusBoolean(true, BStatus.stale));   // a status change is no new start
    assertEquals(2 * 0.016667, c.getTotalHoursThisStart(), 1e-9);
    c.setInputRuntime(new BStatusBoolean(false));
    c.setInputRuntime(new BStatusBoolean(true));                  // a new start
    assertEquals(0, c.getTotalHoursThisStart());
    assertEquals(2 * 0.016667, c.getTotalHoursThisMonth(), 1e-9);
  }
}
