/*
 * Tests the air-handler request blocks. Each block is added to a running test station and licensed
 * before its inputs are set. Most outputs update as soon as an input changes. Outputs that wait on
 * a delay or a period use timers given in minutes, set to small fractions such as 0.001 minutes,
 * which is 60 ms, so await can see them change within three seconds. An unlicensed block only
 * reports its licence fault.
 */
package com.callavo.onyxxprobloxx;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxprobloxx.bloxx.*;
import com.callavo.onyxxprobloxx.enums.BAhuModeEnum;
import com.callavo.test.TestStation;
import javax.baja.log.Log;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

/** The air-handler request blocks of module onyxxprobloxx, each running in a stand-in station. */
class BloxxTest
{
  /**
   * Inputs are wrapped with ok status. A test builds its own status value when it needs to see a
   * non-ok status carried to an output.
   */
  static BStatusNumeric n(double v) { return new BStatusNumeric(v, BStatus.ok); }
  static BStatusBoolean b(boolean v) { return new BStatusBoolean(v, BStatus.ok); }

  /** Adds the block to a running station, then sets its own stored licence result. */
  static <T extends BComponent> T licensed(T c)
  {
    TestStation.start().add("block", c);
    TestStation.license(c, "licensedComp");
    return c;
  }

  static double num(BComplex c, String slot) { return ((BStatusNumeric)c.get(slot)).getValue(); }

  /**
   * Polls for up to 3000 ms for the slot to come within 1e-9 of the expected value, so
   * timer-driven outputs can be checked.
   */
  static boolean await(BComplex c, String slot, double v)
  {
    return TestStation.await(() -> Math.abs(num(c, slot) - v) < 1e-9, 3000);
  }

  @Test
  void unlicensedBlockReportsItsFaultAndLeavesItsOutputAlone()
  {
    BHotWaterPlantRequestsComponent c = new BHotWaterPlantRequestsComponent();
    TestStation.start().add("plant", c);

    // Without a licence, isLicensed is false with fault status and the block logs one error line.
    assertFalse(c.getIsLicensed().getValue());
    assertEquals(BStatus.fault, c.getIsLicensed().getStatus());
    assertTrue(Log.records().stream().anyMatch(l -> l.equals("ERROR [onyxxprobloxx] OnyxxProBloxx Feature is not licensed for use.")));

    // These inputs give 2 requests when the block is licensed, but here the output stays at 0.
    c.setImportanceMultiplier(n(2));
    c.setHeatingPlantSetPosition(n(80));
    c.setHeatingValve(n(85));
    assertEquals(0, c.getHotWaterPlantRequests().getValue());
  }

  @Test
  void cumulativePercentRequestHours()
  {
    BCumulativePercentRequestHoursComponent c = licensed(new BCumulativePercentRequestHoursComponent());
    c.setSystemRunHoursTotal(n(50));
    c.setSystemRequestHours(new BStatusNumeric(12.5, BStatus.stale));
    // 12.5 request hours over 50 run hours gives 25 percent. The stale status of the request hours
    // input carries to the output.
    assertEquals(25, c.getCumulativePercentRequestHours().getValue(), 1e-9);
    assertEquals(BStatus.stale, c.getCumulativePercentRequestHours().getStatus());

    c.setSystemRunHoursTotal(n(0));   // no division by zero: 0
    assertEquals(0, c.getCumulativePercentRequestHours().getValue());
  }

  @Test
  void hotWaterPlantRequestsFollowTheValveWithHysteresis()
  {
    BHotWaterPlantRequestsComponent c = licensed(new BHotWaterPlantRequestsComponent());
    c.setImportanceMultiplier(n(2));
    c.setHeatingPlantSetPosition(n(80));
    c.setHeatingPlantResetPosition(n(20));

    c.setHeatingValve(n(80));          // at the set position: no request
    // The valve must exceed the set position, so 80 gives nothing. 85 gives 1 request times the
    // multiplier 2, and 50 lies between reset 20 and set 80, so the request holds until the valve
    // drops below 20.
    assertEquals(0, c.getHotWaterPlantRequests().getValue());
    c.setHeatingValve(n(85));
    assertEquals(2, c.getHotWaterPlantRequests().getValue());
    c.setHeatingValve(n(50));          // between reset and set: held
    assertEquals(2, c.getHotWaterPlantRequests().getValue());
    c.setHeatingValve(n(10));
    assertEquals(0, c.getHotWaterPlantRequests().getValue());
  }

  @Test
  void requestHoursAlarmNeedsPercentRunHoursAndMultiplier()
  {
    BRequestHoursAlarmComponent c = licensed(new BRequestHoursAlarmComponent());
    c.setAlarmThreshold(n(10));
    c.setImportanceMultiplier(n(1));
    c.setSystemRunHoursTotal(new BStatusNumeric(5, BStatus.stale));
    c.setCumulativePercentRequestHours(n(10));     // strict: equal does not alarm
    assertFalse(c.getRequestHoursAlarm().getValue());

    c.setCumulativePercentRequestHours(n(10.01));
    // 10.01 exceeds the threshold of 10, so the alarm is raised with the stale status taken from
    // the run hours input.
    assertTrue(c.getRequestHoursAlarm().getValue());
    assertEquals(BStatus.stale, c.getRequestHoursAlarm().getStatus());

    // A multiplier of 0 clears the alarm even though the percent is still over the threshold.
    c.setImportanceMultiplier(n(0));
    assertFalse(c.getRequestHoursAlarm().getValue());
  }

  @Test
  void spAdjustDelayDropsTheEnableForTheCappedMinutesOfARise()
  {
    BSpAdjDelayComponent c = licensed(new BSpAdjDelayComponent());
    c.setCoolingDelayPerDegree(n(10));        // 20 minutes for the rise below ...
    c.setSpChangeMaxTimer(n(0.005));          // ... capped to 0.3 s
    c.setControllingCoolingSp(n(74));         // the first value is the baseline
    c.setControllingCoolingSp(n(73));         // a fall does not delay
    assertTrue(c.getCoolingSpAdjDelayEnable().getValue());

    // The rise from 73 to 75 drops the enable at once. It comes back once the capped 0.3 s delay
    // has passed, well within the 3 s wait.
    c.setControllingCoolingSp(n(75));
    assertFalse(c.getCoolingSpAdjDelayEnable().getValue());
    assertTrue(TestStation.await(() -> c.getCoolingSpAdjDelayEnable().getValue(), 3000));
  }

  @Test
  void requestHoursAccumulatorAddsEachPeriodsShareAndClearsOnReset()
  {
    BRequestHoursAccumulatorComponent c = licensed(new BRequestHoursAccumulatorComponent());
    c.setStaticPressureResetRequests(n(3));
    c.setRequestAccumulatorMinutes(n(0.001));   // 60 ms periods, each adds 0.001 / 60 * 3 hours
    long t0 = System.currentTimeMillis();
    // Enabling the VAV starts the periods, and the time is taken just before so elapsed periods
    // can be bounded.
    c.setVavEna(b(true));
    double share = 0.001 / 60 * 3;
    // At least two periods must have added their share before the check.
    assertTrue(TestStation.await(() -> c.getSystemRequestHours().getValue() >= 2 * share - 1e-12, 3000));
    // A 10 minute period stops further additions, so the reading below is stable.
    c.setRequestAccumulatorMinutes(n(10));      // the next period is far off
    double h = c.getSystemRequestHours().getValue();
    // A remainder near zero means the total is a whole number of shares, never part of one.
    assertEquals(0, Math.IEEEremainder(h, share), 1e-12);
    // The 60 ms periods elapsed since t0, plus one, bound the share count, so periods are not
    // double counted.
    assertTrue(h <= ((System.currentTimeMillis() - t0) / 60.0 + 1) * share, "one share per period elapsed");

    c.setResetRequest(b(true));
    // The reset request clears the hours at once.
    assertEquals(0, c.getSystemRequestHours().getValue());
  }

  @Test
  void resetAccumulatorHoursPulsesForTheOutputTimeout()
  {
    BResetAccumulatorHoursComponent c = licensed(new BResetAccumulatorHoursComponent());
    // The pulse lasts 200 ms.
    c.setOutputTimeout(BRelTime.make(200));
    c.setRequestAccumulatorHoursSp(n(100));
    c.setSystemRunHoursTotal(n(100));         // strict: equal does not reset
    assertFalse(c.getResetAccumulatorHours().getValue());

    c.setSystemRunHoursTotal(n(100.01));
    // 100.01 exceeds the setpoint of 100, so the output goes true and then falls back once the 200
    // ms timeout has passed.
    assertTrue(c.getResetAccumulatorHours().getValue());
    assertTrue(TestStation.await(() -> !c.getResetAccumulatorHours().getValue(), 3000));
  }

  /** maxOccFlow1, minOccFlow1, reheatMinFlow1, reheatMaxFlow1 after the AHU mode of the ordinal. */
  static double[] flows(BComponent c, int mode)
  {
    // The mode is set by ordinal with ok status, and the four flows are read at once in the order
    // of the method's comment.
    c.set("ahuMode", new BStatusEnum(BAhuModeEnum.make(mode), BStatus.ok));
    return new double[] { num(c, "maxOccFlow1"), num(c, "minOccFlow1"), num(c, "reheatMinFlow1"), num(c, "reheatMaxFlow1") };
  }

  static void setFlows(BComponent c, double dat, double loop)
  {
    // The flows are 200 for occupied minimum, 1000 for occupied maximum, 300 for reheat minimum
    // and 600 for reheat maximum, with the space at 72.
    c.set("minOccFlow", n(200));
    c.set("maxOccFlow", n(1000));
    c.set("reheatMinFlow", n(300));
    c.set("reheatMaxFlow", n(600));
    c.set("spaceTemp", n(72));
    c.set("coolingLoop", n(loop));
    c.set("ahuDat", n(dat));
  }

  @Test
  void fanAndNoFanBlocksGiveTheFlowsOfEachAhuMode()
  {
    BFanComponent fan = licensed(new BFanComponent());
    setFlows(fan, 55, 0);
    // For the fan block, mode 0 passes all four flows and mode 1 zeroes them. Mode 2 keeps only
    // the maximum, modes 3 and 4 keep only reheat maximum, and mode 5 drops only the occupied
    // minimum.
    assertArrayEquals(new double[] { 1000, 200, 300, 600 }, flows(fan, 0));
    assertArrayEquals(new double[] { 0, 0, 0, 0 }, flows(fan, 1));
    assertArrayEquals(new double[] { 1000, 0, 0, 0 }, flows(fan, 2));
    assertArrayEquals(new double[] { 0, 0, 0, 600 }, flows(fan, 3));
    assertArrayEquals(new double[] { 0, 0, 0, 600 }, flows(fan, 4));
    assertArrayEquals(new double[] { 1000, 0, 300, 600 }, flows(fan, 5));
    // A discharge air temperature of 75 is above the 72 space, and with the loop at 10, occupied
    // maximum 1000 drops to the minimum 200.
    fan.set("ahuDat", n(75));
    fan.set("coolingLoop", n(10));           // cooling unavailable: max drops to min
    assertArrayEquals(new double[] { 200, 200, 300, 600 }, flows(fan, 0));

    BNoFanComponent noFan = licensed(new BNoFanComponent());
    noFan.setSpaceTempDiff(n(20));           // 55 + 20 > 72: heating available
    setFlows(noFan, 55, 0);
    assertArrayEquals(new double[] { 1000, 200, 300, 600 }, flows(noFan, 0));
    assertArrayEquals(new double[] { 0, 0, 0, 0 }, flows(noFan, 1));
    assertArrayEquals(new double[] { 1000, 0, 0, 0 }, flows(noFan, 2));
    // Unlike the fan block, modes 3 and 4 put the occupied maximum 1000 in the reheat maximum
    // slot, and mode 5 keeps only the maximum.
    assertArrayEquals(new double[] { 0, 0, 0, 1000 }, flows(noFan, 3));
    assertArrayEquals(new double[] { 0, 0, 0, 1000 }, flows(noFan, 4));
    assertArrayEquals(new double[] { 1000, 0, 0, 0 }, flows(noFan, 5));
    noFan.setSpaceTempDiff(n(0));            // heating unavailable: heating max drops to min
    assertArrayEquals(new double[] { 1000, 200, 300, 300 }, flows(noFan, 0));
  }

  @Test
  void hotWaterRequestsRiseByLevelAndScale()
  {
    BHotWaterRequestsComponent c = licensed(new BHotWaterRequestsComponent());
    c.setDischargeAirTemp(n(80));            // first, so that no level is below its setpoint yet
    c.setImportanceMultiplier(n(2));
    c.setHotWaterSpAdjDelayEnable(b(true));
    c.setHotWaterValve(b(true));
    c.setHeatingValveSetPosition(n(95));
    c.setHeatingValveResetPosition(n(50));
    c.setHeatingDatSp(n(80));
    c.setHeatingDeltaLevelA(n(10));
    c.setHeatingDeltaLevelB(n(5));
    c.setDelayA(n(0.001));
    c.setDelayB(n(0.001));
    c.setHeatingDemand(n(90));               // enabled (over 84) but not over the set position
    assertEquals(0, c.getHotWaterResetRequests().getValue());

    c.setHeatingDemand(n(96));               // level C latches 1
    // Level C gives 1 request, times the multiplier 2.
    assertEquals(2, c.getHotWaterResetRequests().getValue());
    c.setHeatingDemand(n(90));
    // 90 lies between the reset position 50 and the set position 95, so the latched level holds.
    assertEquals(2, c.getHotWaterResetRequests().getValue());

    c.setDischargeAirTemp(n(72));            // below level B: 2 after its delay
    // Level B gives 2 requests, times 2, once its delay of 0.001 minutes, 60 ms, has passed.
    assertTrue(await(c, "hotWaterResetRequests", 4));
    c.setDischargeAirTemp(n(65));            // below level A: 3 after its delay
    // Level A gives 3 requests, times 2.
    assertTrue(await(c, "hotWaterResetRequests", 6));

    c.setHotWaterValve(b(false));
    // Closing the valve drops every request at once, with no delay.
    assertEquals(0, c.getHotWaterResetRequests().getValue());
  }

  @Test
  void staticPressureResetRequestsRiseByLevelAndScale()
  {
    BStaticPressureResetRequestsComponent c = licensed(new BStaticPressureResetRequestsComponent());
    c.setImportanceMultiplier(n(2));
    c.setFlowSp(n(1000));
    c.setFlowPercentA(n(50));
    c.setDamperSpA(n(40));
    c.setFlowPercentLevelB(n(70));
    c.setDamperSpLevelB(n(30));
    c.setDelayA(n(0.001));
    c.setDelayB(n(0.001));
    c.setDamperSpLevelC(n(95));
    c.setDamperResetPositionLevel(n(60));
    c.setVavCfm(n(1000));
    c.setVavEna(b(true));
    c.setDamperPosition(n(97));              // level C latches 1
    // The damper at 97 exceeds level C's 95, giving 1 request times 2. 70 stays above the reset
    // level 60, so the request holds.
    assertEquals(2, c.getStaticPressureResetRequests().getValue());
    c.setDamperPosition(n(70));
    assertEquals(2, c.getStaticPressureResetRequests().getValue());

    c.setVavCfm(n(600));                     // under 70 % of the set flow: 2 after delay B
    // Level B's 2 requests times 2 is 4.
    assertTrue(await(c, "staticPressureResetRequests", 4));
    c.setVavCfm(n(400));                     // under 50 %: 3 after delay A
    // Level A's 3 requests times 2 is 6.
    assertTrue(await(c, "staticPressureResetRequests", 6));

    c.setVavEna(b(false));
    // Disabling the VAV drops the requests at once.
    assertEquals(0, c.getStaticPressureResetRequests().getValue());
  }

  @Test
  void coolingSatRequestsRiseByLevelAndScale()
  {
    BCoolingSatRequestsComponent c = licensed(new BCoolingSatRequestsComponent());
    c.setImportanceMultiplier(n(2));
    c.setCoolingSpAdjDelayEnable(b(true));
    c.setVavEna(b(true));
    c.setCoolingSetpoint(n(74));
    c.setCoolingLevel3TempSp(n(3));
    c.setCoolingLevel2TempSp(n(2));
    c.setCoolingLevel3Delay(n(0.001));
    c.setCoolingLevel2Delay(n(0.001));
    c.setCoolingLoopSetPosition(n(95));
    c.setCoolingLoopResetPosition(n(80));
    c.setSpaceTemp(n(74));
    c.setCoolingLoop(n(96));
    c.setRequestEnable(b(true));             // level C latches 1
    // The loop at 96 exceeds the set position 95 with requests enabled, so level C gives 1 request
    // times 2. The space at the setpoint adds no temperature level.
    assertEquals(2, c.getCoolingSatRequests().getValue());
    c.setCoolingLoop(n(90));
    // 90 lies between reset 80 and set 95, so the latched request holds.
    assertEquals(2, c.getCoolingSatRequests().getValue());

    c.setSpaceTemp(n(76));                   // 2 over the setpoint: 2 after the level 2 delay
    // Level 2 gives 2 requests times 2.
    assertTrue(await(c, "coolingSatRequests", 4));
    c.setSpaceTemp(n(77));                   // 3 over: 3 after the level 3 delay
    // Level 3 gives 3 requests times 2.
    assertTrue(await(c, "coolingSatRequests", 6));

    c.setCoolingLoop(n(84));                 // not over 85 %: every request drops
    assertEquals(0, c.getCoolingSatRequests().getValue());
  }

  @Test
  void coolingDelayRunsFromWhenTheConditionFirstHolds() throws Exception
  {
    BCoolingSatRequestsComponent c = licensed(new BCoolingSatRequestsComponent());
    c.setImportanceMultiplier(n(1));
    c.setCoolingSpAdjDelayEnable(b(true));
    c.setVavEna(b(true));
    c.setRequestEnable(b(true));
    c.setCoolingLoopSetPosition(n(95));
    c.setCoolingLevel3TempSp(n(3));
    // Both levels use 3 degrees and the same 300 ms delay, so a single level with multiplier 1
    // gives 3 requests.
    c.setCoolingLevel2TempSp(n(3));
    c.setCoolingLevel3Delay(n(0.005));       // 300 ms
    c.setCoolingLevel2Delay(n(0.005));
    c.setCoolingLoop(n(90));
    for (int i = 0; i < 20; i++)             // the space temperature, over the setpoint, updates every 50 ms
    {
      // The value alternates between 78 and 78.1, so each set is a real change of input.
      c.setSpaceTemp(n(78 + i % 2 * 0.1));
      Thread.sleep(50);
    }
    // Twenty updates take about a second, longer than the 300 ms delay. The output reaches 3 only
    // if the delay is timed from the first update that meets the condition rather than restarted
    // on each one.
    assertEquals(3, c.getCoolingSatRequests().getValue());
  }
}
