/*
 * Tests the thermostat, loop, lead/lag and sequence blocks of the HVAC package. Each test sets
 * inputs on a block in a running test station and reads the outputs straight after, because each
 * write makes the block run again. The loop tests set an hour-long execution interval and call
 * timerExpired by hand, so the output changes only when the test asks. The sequence tests share a
 * helper that builds a licensed four-output block with no staging delay.
 */
package com.callavo.control.hvac;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.tridium.kitControl.enums.BLoopAction;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class HvacTest
{
  /**
   * Shorthand for a status numeric holding v, with whatever status the one-argument constructor
   * gives.
   */
  private static BStatusNumeric num(double v) { return new BStatusNumeric(v); }

  @Test
  void tstatSwitchesAtTheLimitsOfItsDiffMethod()
  {
    BStation s = TestStation.start();
    BTstat t = new BTstat();
    s.add("tstat", t);
    TestStation.license(t);
    t.setSp(num(70));
    t.setDiff(num(2));
    // With setpoint 70 and diff 2, 71 turns the output on, 69 turns it off, and 70 lies between
    // them, so the previous state is kept.
    t.setCv(num(71));                                              // split: 69..71
    assertTrue(t.getOut().getValue());
    t.setCv(num(70));
    assertTrue(t.getOut().getValue());                            // held inside the differential
    t.setCv(num(69));
    assertFalse(t.getOut().getValue());

    // The block was turned off at 69, and 71.5 is still below the upper limit 72, so the output
    // stays off until 72 is reached.
    t.setDiffMethod(BDynamicEnum.make(1, t.getDiffMethod().getRange()));   // high/low: 68..72
    t.setCv(num(71.5));
    assertFalse(t.getOut().getValue());
    t.setCv(num(72));
    assertTrue(t.getOut().getValue());

    t.setDiffMethod(BDynamicEnum.make(3, t.getDiffMethod().getRange()));   // low: 68..70
    // Reverse action swaps the ends of the band: 67 is below the lower limit 68, so the output
    // turns on, and reaching the upper limit 70 turns it off.
    t.setAction(BLoopAction.reverse);
    t.setCv(num(67));
    assertTrue(t.getOut().getValue());
    t.setCv(num(70));
    assertFalse(t.getOut().getValue());
  }

  @Test
  void highLowTstatHasItsOwnDifferentials()
  {
    BStation s = TestStation.start();
    BHighLowTstat t = new BHighLowTstat();
    s.add("tstat", t);
    TestStation.license(t);
    t.setSp(num(70));
    t.setHighDiff(num(2));
    t.setLowDiff(num(1));
    // The upper limit is sp + highDiff = 72 and the lower is sp − lowDiff = 69. So 72 turns the
    // output on, 69.5 keeps it on, and 69 turns it off.
    t.setCv(num(72));
    assertTrue(t.getOut().getValue());
    t.setCv(num(69.5));
    assertTrue(t.getOut().getValue());
    t.setCv(num(69));
    assertFalse(t.getOut().getValue());

    // execute() runs the block again after the flag changes, so the false output now carries null
    // status. An input of 80 with null status gives false, not a result computed from 80.
    t.setNullOnInactive(true);
    t.execute();
    assertTrue(t.getOut().getStatus().isNull());
    t.setCv(new BStatusNumeric(80, BStatus.nullStatus));
    assertFalse(t.getOut().getValue());
  }

  @Test
  void loopWithDeadbandHoldsItsOutputInsideTheBand()
  {
    BStation s = TestStation.start();
    BLoopPointWithDeadband loop = new BLoopPointWithDeadband();
    loop.setExecutionInterval(BRelTime.makeHours(1));
    // Direct action with gain 10 and bias 50: at cv 73 the error 3 gives 3 × 10 + 50 = 80. At cv
    // 66 the error −4 gives −40 + 50 = 10.
    loop.setProportionalConstant(10);
    loop.setBias(50);
    loop.setSetpoint(num(70));
    s.add("loop", loop);

    loop.setControlledVariable(num(73));
    loop.timerExpired();
    assertEquals(80, loop.getOut().getValue());
    loop.setControlledVariable(num(71.9));                         // inside 68..72
    loop.timerExpired();
    assertEquals(80, loop.getOut().getValue());
    loop.setControlledVariable(num(66));
    loop.timerExpired();
    assertEquals(10, loop.getOut().getValue());
  }

  @Test
  void loopWithCustomDeadbandsPicksItsBandFromTheOutput()
  {
    BStation s = TestStation.start();
    BLoopPointWithCustomDeadband loop = new BLoopPointWithCustomDeadband();
    loop.setExecutionInterval(BRelTime.makeHours(1));
    loop.setProportionalConstant(10);
    s.add("loop", loop);
    // The supply setpoint switch is copied into the setpoint. There is no bias, so cv 56.5 gives
    // 1.5 × 10 = 15 and cv 70 gives 15 × 10 = 150.
    loop.setSupplySetpointSwitch(55);
    assertEquals(55, loop.getSetpoint().getValue());

    loop.setControllingTempSwitch(56.5);                           // outside the econ band 54.75..55.25
    loop.timerExpired();
    assertEquals(56.5, loop.getControlledVariable().getValue());
    assertEquals(15, loop.getOut().getValue());

    loop.setControllingTempSwitch(70);
    loop.timerExpired();
    assertEquals(150, loop.getOut().getValue());
    // With the output high, the cooling band applies, and 56.5 falls inside it. The controlled
    // variable is then replaced by the setpoint 55, so the error and the output are both 0.
    loop.setControllingTempSwitch(56.5);                           // inside the cooling band 53..57
    loop.timerExpired();
    assertEquals(55, loop.getControlledVariable().getValue());
    assertEquals(0, loop.getOut().getValue());

    loop.changeCoolingDeadband(BDouble.make(6));
    assertEquals(6, loop.getCoolingDeadband());
  }

  @Test
  void leadLagRunsTheLeadAndRotatesOnTrigger()
  {
    BStation s = TestStation.start();
    BLeadLagRuntime ll = new BLeadLagRuntime();
    s.add("leadLag", ll);
    TestStation.license(ll);
    ll.setIn(new BStatusBoolean(true));
    assertTrue(ll.getOutA().getValue());
    assertFalse(ll.getOutB().getValue());

    // trigger moves the lead to ordinal 1 (output B). While the input is true, A switches off and
    // B switches on.
    ll.trigger();
    assertEquals(1, ll.getCurrentLead().getOrdinal());
    assertFalse(ll.getOutA().getValue());
    assertTrue(ll.getOutB().getValue());

    ll.setIn(new BStatusBoolean(false));
    assertFalse(ll.getOutB().getValue());
  }

  @Test
  void leadLagMovesOnFromALeadWithoutFeedbackAndRestartsAfterALag()
  {
    BStation s = TestStation.start();
    BLeadLagRuntime ll = new BLeadLagRuntime();
    s.add("leadLag", ll);
    TestStation.license(ll);
    ll.setIn(new BStatusBoolean(true));
    // The argument names the output whose feedback expired. Once failedLeadMode is on, B's failure
    // brings A back as lag, and A still runs after the input goes off and on again.
    ll.feedbackExpired(BInteger.make(0));                          // A never confirmed: B leads
    assertFalse(ll.getOutA().getValue());
    assertTrue(ll.getOutB().getValue());

    ll.setFailedLeadMode(true);
    ll.feedbackExpired(BInteger.make(1));                          // B never confirmed: A added as lag
    assertTrue(ll.getOutA().getValue());
    ll.setIn(new BStatusBoolean(false));
    ll.setIn(new BStatusBoolean(true));
    assertTrue(ll.getOutA().getValue());
  }

  /** A licensed four-output sequence without delay, in a running station. */
  private static BSequenceLinear sequenceOfFour()
  {
    BStation s = TestStation.start();
    BSequenceLinear seq = new BSequenceLinear();
    // Count and delay are set before the block joins the station. With no delay, staging changes
    // show at once after setIn.
    seq.setNumberOutputs(4);
    seq.setDelay(BRelTime.DEFAULT);
    s.add("seq", seq);
    TestStation.license(seq);
    return seq;
  }

  @Test
  void sequenceLinearStagesOutputsAcrossTheInputRange()
  {
    BSequenceLinear seq = sequenceOfFour();

    // The asserts fit one stage per 25 of input: 60 asks for two stages, so outputs 1 and 2 are on
    // and output 3 is off. Falling to 40 asks for one stage, and one more is kept.
    seq.setIn(num(60));
    assertEquals(2, seq.getCurrentStagesOn());
    assertTrue(seq.getStatusOutput(2).getValue());
    assertFalse(seq.getStatusOutput(3).getValue());
    seq.setIn(num(40));                                           // falling keeps one extra stage
    assertEquals(2, seq.getCurrentStagesOn());
    seq.setIn(num(0));
    assertEquals(0, seq.getCurrentStagesOn());
  }

  @Test
  void sequenceLinearNeverAsksForMoreStagesThanOutputs()
  {
    BSequenceLinear seq = sequenceOfFour();
    // 150 asks for six stages at 25 each but is capped at the four outputs. 80 gives three plus
    // one kept, and 30 gives one plus one kept.
    seq.setIn(num(150));
    assertEquals(4, seq.getDesiredStagesOn());
    assertEquals(4, seq.getCurrentStagesOn());
    seq.setIn(num(80));                                           // three stages, plus one kept while falling
    assertEquals(4, seq.getCurrentStagesOn());
    seq.setIn(num(30));
    assertEquals(2, seq.getCurrentStagesOn());
  }

  @Test
  void sequenceLinearRestagesWhenOutputsAreRemoved()
  {
    BSequenceLinear seq = sequenceOfFour();
    seq.setIn(num(100));
    // Cutting the outputs to two restages the block to two stages, with output 2 still on.
    seq.setNumberOutputs(2);
    assertEquals(2, seq.getCurrentStagesOn());
    assertTrue(seq.getStatusOutput(2).getValue());
  }
}
