/*
 * Records elapsed time from a BRelTime running total on the in slot and splits it into day, week,
 * month and year buckets. Each bucket keeps a long start value, which is the in reading in
 * milliseconds taken at its last rollover. A period total is the difference between two such
 * readings. added() seeds every start value when a link into in appears. doCalculate() rolls the
 * daily, weekly, monthly and yearly buckets on their rollover days. The doSet actions turn a
 * supplied in reading into the running to-date totals. Rollover settings and last-calculation
 * times come from the base recorder.
 */
package com.callavo.control;

import com.callavo.control.util.Util;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTimeRecorder
  extends BAbstractRecorder
{
  /**
   * Input is a cumulative duration and only its milliseconds are used; getInTime() casts it to
   * BRelTime, so a linked source must supply that type.
   */
  public static final Property in = newProperty(10,
    BRelTime.DEFAULT, null);

  @Override
  public BValue getIn()
  {
    return (BValue)get(in);
  }

  public void setIn(BValue v)
  {
    set(in, v, null);
  }

  /**
   * today, weekToDate, monthToDate and yearToDate hold running totals for the current period;
   * yesterday and the last*Total slots hold the closed previous period and are written only in
   * doCalculate().
   */
  public static final Property today = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getToday()
  {
    return (BRelTime) get(today);
  }

  public void setToday(BRelTime v)
  {
    set(today, v, null);
  }

  public static final Property yesterday = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getYesterday()
  {
    return (BRelTime) get(yesterday);
  }

  public void setYesterday(BRelTime v)
  {
    set(yesterday, v, null);
  }

  public static final Property weekToDate = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getWeekToDate()
  {
    return (BRelTime) get(weekToDate);
  }

  public void setWeekToDate(BRelTime v)
  {
    set(weekToDate, v, null);
  }

  public static final Property lastWeekTotal = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getLastWeekTotal()
  {
    return (BRelTime) get(lastWeekTotal);
  }

  public void setLastWeekTotal(BRelTime v)
  {
    set(lastWeekTotal, v, null);
  }

  public static final Property monthToDate = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getMonthToDate()
  {
    return (BRelTime) get(monthToDate);
  }

  public void setMonthToDate(BRelTime v)
  {
    set(monthToDate, v, null);
  }

  public static final Property lastMonthTotal = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getLastMonthTotal()
  {
    return (BRelTime) get(lastMonthTotal);
  }

  public void setLastMonthTotal(BRelTime v)
  {
    set(lastMonthTotal, v, null);
  }

  public static final Property yearToDate = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getYearToDate()
  {
    return (BRelTime) get(yearToDate);
  }

  public void setYearToDate(BRelTime v)
  {
    set(yearToDate, v, null);
  }

  public static final Property lastYearTotal = newProperty(11,
    BRelTime.DEFAULT, null);

  public BRelTime getLastYearTotal()
  {
    return (BRelTime) get(lastYearTotal);
  }

  public void setLastYearTotal(BRelTime v)
  {
    set(lastYearTotal, v, null);
  }

  /**
   * Start values are raw in readings in milliseconds, not durations; the todays, weekToDate,
   * monthToDate and yearToDate ones mark the start of the current period, and the yesterdays and
   * last* ones the start of the previous period.
   */
  public static final Property todaysStartValue = newProperty(5,
    0L, null);

  public long getTodaysStartValue()
  {
    return getLong(todaysStartValue);
  }

  public void setTodaysStartValue(long v)
  {
    setLong(todaysStartValue, v, null);
  }

  public static final Property yesterdaysStartValue = newProperty(5,
    0L, null);

  public long getYesterdaysStartValue()
  {
    return getLong(yesterdaysStartValue);
  }

  public void setYesterdaysStartValue(long v)
  {
    setLong(yesterdaysStartValue, v, null);
  }

  public static final Property weekToDateStartValue = newProperty(5,
      0L, null);

  public long getWeekToDateStartValue()
  {
    return getLong(weekToDateStartValue);
  }

  public void setWeekToDateStartValue(long v)
  {
    setLong(weekToDateStartValue, v, null);
  }

  public static final Property lastWeekStartValue = newProperty(5,
    0L, null);

  public long getLastWeekStartValue()
  {
    return getLong(lastWeekStartValue);
  }

  public void setLastWeekStartValue(long v)
  {
    setLong(lastWeekStartValue, v, null);
  }

  public static final Property monthToDateStartValue = newProperty(5,
    0L, null);

  public long getMonthToDateStartValue()
  {
    return getLong(monthToDateStartValue);
  }

  public void setMonthToDateStartValue(long v)
  {
    setLong(monthToDateStartValue, v, null);
  }

  public static final Property lastMonthStartValue = newProperty(5,
    0L, null);

  public long getLastMonthStartValue()
  {
    return getLong(lastMonthStartValue);
  }

  public void setLastMonthStartValue(long v)
  {
    setLong(lastMonthStartValue, v, null);
  }

  public static final Property yearToDateStartValue = newProperty(5,
    0L, null);

  public long getYearToDateStartValue()
  {
    return getLong(yearToDateStartValue);
  }

  public void setYearToDateStartValue(long v)
  {
    setLong(yearToDateStartValue, v, null);
  }

  public static final Property lastYearStartValue = newProperty(5,
      0L, null);

  public long getLastYearStartValue()
  {
    return getLong(lastYearStartValue);
  }

  public void setLastYearStartValue(long v)
  {
    setLong(lastYearStartValue, v, null);
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTimeRecorder.class);

  /**
   * Runs for each property added while the component is running; only a link whose target slot is
   * in triggers the seeding below, so every bucket counts from the source's present reading.
   */
  @Override
  public void added(Property prop, Context cx) {
    if (!isRunning())
      return;
    if (get(prop) instanceof BLink && ((BLink)get(prop)).getTargetSlot() == in) {
      BLink link = (BLink)get(prop);
      // Stays 0 when the source slot cannot be read as a BRelTime, because the exception is
      // swallowed; every total is then measured from zero.
      long value = 0L;
      try {
        value = ((BRelTime)link.getSourceComponent().get(link.getSourceSlotName())).getMillis();
      } catch (Exception e) {
      }
      // All eight start values receive the same reading, so current and previous totals both
      // compute to zero until the first rollover.
      setTodaysStartValue(value);
      setYesterdaysStartValue(value);
      setWeekToDateStartValue(value);
      setLastWeekStartValue(value);
      setMonthToDateStartValue(value);
      setLastMonthStartValue(value);
      setYearToDateStartValue(value);
      setLastYearStartValue(value);
    }
  }

  /**
   * Closes out elapsed periods. It does nothing when not running, when started without a valid
   * license, or when the daily calculation already ran on today's date, so repeated calls in one
   * day change nothing. The weekly, monthly and yearly blocks sit after that daily return, so they
   * are also checked at most once a day.
   */
  public void doCalculate()
  {
    if (!isRunning())
      return;
    if (isStarted() && !checkLicense())
      return;
    BAbsTime now = BAbsTime.now();
    if (getLastDailyCalculation().dateEquals(now)) { return;
    }
    // One reading of in is shared by every bucket, so all periods rolled in this call split at the
    // same instant.
    long curValue = getInTime().getMillis();
    // The old today start must be copied before it is overwritten. Example: todaysStartValue
    // 3,600,000 and in now 10,800,000 give yesterday = 7,200,000 ms (two hours), and today resets
    // to zero.
    setYesterdaysStartValue(getTodaysStartValue());
    setTodaysStartValue(curValue);
    setYesterday(BRelTime.make(getTodaysStartValue() - getYesterdaysStartValue()));
    setToday(BRelTime.DEFAULT);
    setLastDailyCalculation(now);

    // Rolls the week on the configured rollover weekday, or on any day once the last weekly
    // calculation is older than now.prev(now.getWeekday()).
    if ((getLastWeeklyCalculation().isBefore(now.prev(now.getWeekday()))) || (now.getWeekday().equals(getWeeklyRollover()))) {
      setLastWeekStartValue(getWeekToDateStartValue());
      setWeekToDateStartValue(curValue);
      // Same shift-then-subtract order as the daily block: the new week start minus the previous
      // week start gives last week's total.
      setLastWeekTotal(BRelTime.make(getWeekToDateStartValue() - getLastWeekStartValue()));
      setWeekToDate(BRelTime.DEFAULT);
      setLastWeeklyCalculation(now);
    }

    // Rolls on the day of the month equal to getMonthlyRollover(), or when the last monthly
    // calculation is older than now.prevMonth().
    if ((getLastMonthlyCalculation().isBefore(now.prevMonth())) || (now.getDay() == getMonthlyRollover())) {
      setLastMonthStartValue(getMonthToDateStartValue());
      setMonthToDateStartValue(curValue);
      setLastMonthTotal(BRelTime.make(getMonthToDateStartValue() - getLastMonthStartValue()));
      setMonthToDate(BRelTime.DEFAULT);
      setLastMonthlyCalculation(now);
    }

    // Needs both the day and the month to match the configured yearly rollover date, or a last
    // yearly calculation older than now.prevYear().
    if ((getLastYearlyCalculation().isBefore(now.prevYear())) || ((now.getDay() == getYearlyRollover().getDay()) && (now.getMonth().equals(getYearlyRollover().getMonth())))) {
      setLastYearStartValue(getYearToDateStartValue());
      setYearToDateStartValue(curValue);
      setLastYearTotal(BRelTime.make(getYearToDateStartValue() - getLastYearStartValue()));
      setYearToDate(BRelTime.DEFAULT);
      setLastYearlyCalculation(now);
    }
  }

  /**
   * Action handlers subtract the period's start value from a current in reading; v must be a
   * BRelTime or the cast throws. Example: monthToDateStartValue 5,000 and v 12,000 give
   * monthToDate 7,000 ms.
   */
  public void doSetMonthToDate(BValue v) {
    setMonthToDate(BRelTime.make(((BRelTime)v).getMillis() - getMonthToDateStartValue()));
  }

  public void doSetToday(BValue v) {
    setToday(BRelTime.make(((BRelTime)v).getMillis() - getTodaysStartValue()));
  }

  public void doSetWeekToDate(BValue v) {
    setWeekToDate(BRelTime.make(((BRelTime)v).getMillis() - getWeekToDateStartValue()));
  }

  public void doSetYearToDate(BValue v) {
    setYearToDate(BRelTime.make(((BRelTime)v).getMillis() - getYearToDateStartValue()));
  }

  private BRelTime getInTime()
  {
    return (BRelTime)getIn();
  }

  /**
   * Slot handles returned by accessor; getLastWeekProp, getLastMonthProp and getLastYearProp map
   * to the *Total slots.
   */
  public Property getInProp() {
    return in;
  }

  public Property getTodayProp() {
    return today;
  }

  public Property getYesterdayProp() {
    return yesterday;
  }

  public Property getWeekToDateProp() {
    return weekToDate;
  }

  public Property getLastWeekProp() {
    return lastWeekTotal;
  }

  public Property getMonthToDateProp() {
    return monthToDate;
  }

  public Property getLastMonthProp() {
    return lastMonthTotal;
  }

  public Property getYearToDateProp() {
    return yearToDate;
  }

  public Property getLastYearProp() {
    return lastYearTotal;
  }

  /**
   * A running recorder with at least one history shows the history icon. Otherwise the icon from
   * Util is used, unless it is BIcon.DEFAULT, in which case the class's own time icon is returned.
   */
  public BIcon getIcon() {
    if ((isRunning()) && (getHistories().length > 0))
      return iconHist;
    BIcon i =Util.getIcon(this);
	if(i == BIcon.DEFAULT)
		return icon;
	else
		return i;
  }

  /**
   * Icon paths are read from text keys of Util.lex when the class loads.
   */
  private static final BIcon icon = BIcon.make(Util.lex.getText("time.icon"));
  private static final BIcon iconHist = BIcon.make(Util.lex.getText("timeHist.icon"));
}
