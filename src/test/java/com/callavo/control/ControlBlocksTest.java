/*
 * Checks control blocks one by one, each added to its own freshly started test station. Four of
 * the seven blocks are licensed through TestStation.license before use. The blocks covered are a
 * time-weighted average, an astronomical clock, a map from linked sources to display names, a
 * numeric throttle, a rollover counter, a steady-state timer and a component with configurable
 * text. Several tests depend on wall-clock time, through sleeps, timed waits or the current date,
 * so their tolerances are wide.
 */
package com.callavo.control;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.status.*;
import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BNameMap;
import org.junit.jupiter.api.Test;

/** The control blocks of module lynxKitControl, each in a running station. */
class ControlBlocksTest
{
  @Test
  void analogAverageWeightsEachValueByTheTimeItStood() throws Exception
  {
    BStation station = TestStation.start();
    BAnalogAverage avg = new BAnalogAverage();
    station.add("avg", avg);
    TestStation.license(avg);

    avg.getIn().setValue(4);
    assertEquals(4, avg.getOut().getValue(), 1e-9);   // one sample: the input itself
    avg.setIn(new BStatusNumeric(100, BStatus.fault));   // not ok: not recorded
    // 4 stays the recorded value through this sleep because the fault sample was not recorded.
    Thread.sleep(600);
    avg.setIn(new BStatusNumeric(10));
    Thread.sleep(400);
    // Calling execute makes the block take in the 400 ms that 10 has stood; the 0.4 tolerance
    // absorbs sleep jitter.
    avg.execute();
    // 4 stood for 600 ms, 10 for 400 ms: 4 * 0.6 + 10 * 0.4 = 6.4
    assertEquals(6.4, avg.getOut().getValue(), 0.4);
  }

  @Test
  void astroClockGivesSunriseAndSunsetForTheLocationInItsTimeZone()
  {
    BStation station = TestStation.start();
    BAstroClock clock = new BAstroClock();
    station.add("astro", clock);
    TestStation.license(clock);
    // On the equator at 75 W (time zone UTC-5, no daylight saving), the day lasts about
    // 12 h 07 min all year and solar noon falls within a quarter hour of 12:00 local time.
    clock.setTimezone(BTimeZone.make("America/Bogota"));
    // West longitude is negative, so -75 places the clock on 75 W, the meridian of UTC-5.
    clock.setLongitude(-75);
    clock.setLatitude(0);

    BAbsTime rise = clock.getNextSunrise(), set = clock.getNextSunset(), now = BAbsTime.now();
    assertEquals("America/Bogota", rise.getTimeZone().getId());
    // Minutes since local midnight: 6:05, for example, gives 6 * 60 + 5 = 365, which falls inside
    // the sunrise window of 338 to 373.
    int riseMin = rise.getHour() * 60 + rise.getMinute(), setMin = set.getHour() * 60 + set.getMinute();
    assertTrue(riseMin >= 5 * 60 + 38 && riseMin <= 6 * 60 + 13, "sunrise " + rise);
    assertTrue(setMin >= 17 * 60 + 46 && setMin <= 18 * 60 + 19, "sunset " + set);
    assertTrue(rise.isAfter(now) && set.isAfter(now));
    // Both next events lie within the coming 24 hours.
    assertTrue(now.delta(rise).getHours() < 24 && now.delta(set).getHours() < 24);
    // By day the next sunset comes before the next sunrise, so set minus rise is about 727 - 1440
    // = -713 minutes; by night it is about +727.
    long dayMin = (set.getMillis() - rise.getMillis()) / 60000;
    boolean day = set.isBefore(rise);   // the sun sets before it next rises: it is daytime now
    assertEquals(day ? 12 * 60 + 7 - 24 * 60 : 12 * 60 + 7, dayMin, 3);
    assertEquals(day, clock.getOut().getValue());   // action Normal: true by day
  }

  @Test
  void displayNameControllerMapsLinkedSourcesToTheirNames()
  {
    BStation station = TestStation.start();
    BComponentToString lobby = new BComponentToString();
    lobby.setToStringValue("Front Lobby");
    station.add("lobby", lobby);
    BDisplayNameController names = new BDisplayNameController();
    station.add("names", names);
    TestStation.license(names);

    // A link dropped on linkNameHere gets its own name slot.
    names.add(null, new BLink(lobby, "toStringValue", "linkNameHere"));
    // Adding the link gives the controller an in slot carrying the source's string, and the out
    // map keys it by the source's slot name, lobby.
    assertEquals("Front Lobby", names.getString(names.getProperty("in")));
    assertEquals("Front Lobby", names.getOut().get("lobby"));

    // The new text flows through the link and replaces the map entry under the same key.
    lobby.setToStringValue("Main Lobby");
    assertEquals("Main Lobby", names.getOut().get("lobby"));
  }

  @Test
  void numericThrottlePassesOnlyChangesBeyondTheTolerance()
  {
    BStation station = TestStation.start();
    BNumericThrottle t = new BNumericThrottle();
    // With a tolerance of 0.5, a value passes only when it differs from the last passed value by
    // more than 0.5: 10.5 is held against 10, while 10.6 passes.
    t.setChangeTolerance(0.5);
    station.add("throttle", t);

    t.getIn().setValue(10);
    assertEquals(10, t.getOut().getValue(), 1e-9);
    t.getIn().setValue(10.5);                    // not more than the tolerance
    assertEquals(10, t.getOut().getValue(), 1e-9);
    t.getIn().setValue(10.6);
    assertEquals(10.6, t.getOut().getValue(), 1e-9);
    t.getIn().setStatus(BStatus.fault);          // a status change always passes
    assertEquals(BStatus.fault, t.getOut().getStatus());
  }

  @Test
  void rolloverCounterAddsIncrementsAcrossACounterReset()
  {
    BStation station = TestStation.start();
    BRolloverCounter c = new BRolloverCounter();
    station.add("counter", c);
    TestStation.license(c);
    // The source counter wraps at 1000, and the output totals the increments since the first
    // reading: 15, then 935 more, giving 950.
    c.setRolloverValue(new BStatusNumeric(1000));

    c.getIn().setValue(40);                      // first reading: the baseline
    assertEquals(0, c.getOut().getValue(), 1e-9);
    c.getIn().setValue(55);
    assertEquals(15, c.getOut().getValue(), 1e-9);
    c.getIn().setValue(990);
    assertEquals(950, c.getOut().getValue(), 1e-9);
    c.getIn().setValue(5);                       // reset at 1000: 10 + 5 more pulses
    assertEquals(965, c.getOut().getValue(), 1e-9);
  }

  @Test
  void steadyStateTriggerSetsItsFlagAfterTheTimeDelay() throws Exception
  {
    BStation station = TestStation.start();
    BSteadyStateTrigger t = new BSteadyStateTrigger();
    // With a 300 ms delay, the flag starts false and must turn true within the three-second wait.
    t.setTimeDelay(BRelTime.make(300));
    station.add("trigger", t);

    assertFalse(t.getAtSteadyState());
    assertTrue(TestStation.await(t::getAtSteadyState, 3000));
    BEnum progress = t.getStationProgress();
    // Once the flag is set, the progress enum's display tag reports the expired timer.
    assertEquals("Timer Expired", progress.getRange().getDisplayTag(progress.getOrdinal(), null));

    // Restarting clears the flag at once and starts a new delay.
    t.restartTimeDelay();
    assertFalse(t.getAtSteadyState());
    assertTrue(TestStation.await(t::getAtSteadyState, 3000));

    t.setTimeDelay(BRelTime.make(2000));
    t.restartTimeDelay();
    Thread.sleep(1000);
    t.restartTimeDelay();                                          // the first delay is replaced
    Thread.sleep(1400);
    // This is 2.4 s after the first start and 1.4 s after the second: past the end of the first
    // delay but before the end of the second.
    assertFalse(t.getAtSteadyState());
    assertTrue(TestStation.await(t::getAtSteadyState, 3000));
  }

  @Test
  void componentToStringShowsItsConfiguredText()
  {
    BStation station = TestStation.start();
    BComponentToString c = new BComponentToString();
    station.add("label", c);
    // Before any value is set, the text is "default".
    assertEquals("default", c.toString());
    c.setToStringValue("AHU 1 supply fan");
    assertEquals("AHU 1 supply fan", c.toString());
  }
}
