/*
 * Checks the pulse and time recorders, which total a cumulative input into today, week, month and
 * year and roll those totals over when calculate runs on a later day or after a rollover point. It
 * also checks the actions that enable or disable history extensions. Rollover settings are derived
 * from the current date, so the test controls which periods close whatever day it runs.
 */
package com.callavo.control;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class RecorderTest
{
  @Test
  void pulseRecorderTotalsTodayAndRollsOverEachPeriodOnceADay()
  {
    BStation station = TestStation.start();
    BPulseRecorder r = new BPulseRecorder();
    station.add("pulses", r);
    TestStation.license(r);
    BAbsTime now = BAbsTime.now();
    // Weekly, monthly and yearly rollover points are set just ahead of today, so the first
    // calculate closes only the day; the monthly value wraps within 1 to 28, so the 28th gives 1.
    r.setWeeklyRollover(now.getWeekday().next());
    r.setMonthlyRollover(now.getDay() % 28 + 1);
    r.setYearlyRollover(now.nextMonth());
    r.setLastDailyCalculation(now.prevDay());

    r.setIn(new BStatusNumeric(100));
    assertEquals(100, r.getToday().getValue());
    r.calculate();                                   // a new day: only the day rolls over
    assertEquals(100, r.getYesterday().getValue());
    assertEquals(0, r.getToday().getValue());
    r.setIn(new BStatusNumeric(130));
    // The input is a cumulative reading: 130 - 100 = 30 is today's share, while week to date holds
    // 100 + 30 = 130.
    assertEquals(30, r.getToday().getValue());
    assertEquals(130, r.getWeekToDate().getValue());
    assertEquals(0, r.getLastWeekTotal().getValue());
    r.calculate();                                   // same day again: nothing moves
    assertEquals(100, r.getYesterday().getValue());

    // a day later, with week, month and year each last closed longer ago than its period
    r.setLastDailyCalculation(now.prevDay());
    r.setLastWeeklyCalculation(now.subtract(BRelTime.makeDays(8)));
    r.setLastMonthlyCalculation(now.prevMonth().prevDay());
    r.setLastYearlyCalculation(now.prevYear().prevDay());
    r.calculate();
    // Yesterday becomes the 30 counted today; last week, month and year each take the 130
    // accumulated since the start.
    assertEquals(30, r.getYesterday().getValue());
    assertEquals(130, r.getLastWeekTotal().getValue());
    assertEquals(130, r.getLastMonthTotal().getValue());
    assertEquals(130, r.getLastYearTotal().getValue());
    assertEquals(0, r.getMonthToDate().getValue());
    r.setIn(new BStatusNumeric(135));
    // 135 - 130 = 5 counts toward the new year.
    assertEquals(5, r.getYearToDate().getValue());
  }

  @Test
  void timeRecorderRollsOverOnTheConfiguredWeekdayDayAndDate()
  {
    BStation station = TestStation.start();
    BTimeRecorder r = new BTimeRecorder();
    station.add("runTime", r);
    TestStation.license(r);
    BAbsTime now = BAbsTime.now();
    // The rollover points are today itself, so the first calculate closes the day, week, month and
    // year at once.
    r.setWeeklyRollover(now.getWeekday());
    r.setMonthlyRollover(now.getDay());
    r.setYearlyRollover(now);
    r.setLastDailyCalculation(now.prevDay());

    r.setIn(BRelTime.makeHours(5));
    // 5 hours arrive in a single reading, so month to date shows them before any calculation.
    assertEquals(BRelTime.makeHours(5), r.getMonthToDate());
    r.calculate();
    assertEquals(BRelTime.makeHours(5), r.getYesterday());
    assertEquals(BRelTime.makeHours(5), r.getLastWeekTotal());
    assertEquals(BRelTime.makeHours(5), r.getLastMonthTotal());
    assertEquals(BRelTime.makeHours(5), r.getLastYearTotal());
    r.setIn(BRelTime.makeHours(7));
    // 7 - 5 = 2 hours: only the increase in the running input counts toward the new periods.
    assertEquals(BRelTime.makeHours(2), r.getToday());
    assertEquals(BRelTime.makeHours(2), r.getWeekToDate());
  }

  @Test
  void historyActionsToggleTheHistoryExtensionsOnlyWhenLicensed()
  {
    BStation station = TestStation.start();
    BPulseRecorder r = new BPulseRecorder();
    station.add("pulses", r);
    BHistoryExt a = new BHistoryExt(), b = new BHistoryExt();
    b.setEnabled(false);
    r.add("todayHistory", a);
    BComponent meter = new BComponent();
    station.add("Meter", meter);
    // b sits under another component, so the actions reach history extensions elsewhere in the
    // station as well as the recorder's own.
    meter.add("hist", b);                            // elsewhere in the station

    r.deactivateHistories();                         // unlicensed: left alone
    assertTrue(a.getEnabled());
    TestStation.license(r);
    r.deactivateHistories();
    assertFalse(a.getEnabled());
    assertFalse(b.getEnabled());
    r.activateHistories();
    assertTrue(a.getEnabled());
    assertTrue(b.getEnabled());
  }
}
