package com.callavo.control;

import com.callavo.control.util.Util;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description: PulseRecorder records changes in a pulsed or stepped value over time to enable time-based totalization
 */
public class BPulseRecorder extends BAbstractRecorder
{

    // region Property "in"
    
    /**
     * Slot for the <code>in</code> property.
     * @see #getIn
     * @see #setIn
     */
    public static final Property in = newProperty(10, new BStatusNumeric(), null);

    /**
     * Get the <code>in</code> property.
     * @see #in
     */
    public BValue getIn() { return (BValue)get(in); }
    /**
     * Set the <code>in</code> property.
     * @see #in
     */
    public void setIn(BValue v) { set(in, v, null); }
    
    //endregion
    

    // region Property "today"
    
    /**
     * Slot for the <code>today</code> property.
     * @see #getToday
     * @see #setToday
     */
    public static final Property today = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>today</code> property.
     * @see #today
     */
    public BStatusNumeric getToday() { return (BStatusNumeric)get(today); }
    /**
     * Set the <code>today</code> property.
     * @see #today
     */
    public void setToday(BStatusNumeric v) { set(today, v, null); }
    
    //endregion
    

    // region Property "yesterday"
    
    /**
     * Slot for the <code>yesterday</code> property.
     * @see #getYesterday
     * @see #setYesterday
     */
    public static final Property yesterday = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>yesterday</code> property.
     * @see #yesterday
     */
    public BStatusNumeric getYesterday() { return (BStatusNumeric)get(yesterday); }
    /**
     * Set the <code>yesterday</code> property.
     * @see #yesterday
     */
    public void setYesterday(BStatusNumeric v) { set(yesterday, v, null); }
    
    //endregion
    

    // region Property "weekToDate"
    
    /**
     * Slot for the <code>weekToDate</code> property.
     * @see #getWeekToDate
     * @see #setWeekToDate
     */
    public static final Property weekToDate = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>weekToDate</code> property.
     * @see #weekToDate
     */
    public BStatusNumeric getWeekToDate() { return (BStatusNumeric)get(weekToDate); }
    /**
     * Set the <code>weekToDate</code> property.
     * @see #weekToDate
     */
    public void setWeekToDate(BStatusNumeric v) { set(weekToDate, v, null); }
    
    //endregion
    

    // region Property "lastWeekTotal"
    
    /**
     * Slot for the <code>lastWeekTotal</code> property.
     * @see #getLastWeekTotal
     * @see #setLastWeekTotal
     */
    public static final Property lastWeekTotal = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>lastWeekTotal</code> property.
     * @see #lastWeekTotal
     */
    public BStatusNumeric getLastWeekTotal() { return (BStatusNumeric)get(lastWeekTotal); }
    /**
     * Set the <code>lastWeekTotal</code> property.
     * @see #lastWeekTotal
     */
    public void setLastWeekTotal(BStatusNumeric v) { set(lastWeekTotal, v, null); }
    
    //endregion
    

    // region Property "monthToDate"
    
    /**
     * Slot for the <code>monthToDate</code> property.
     * @see #getMonthToDate
     * @see #setMonthToDate
     */
    public static final Property monthToDate = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>monthToDate</code> property.
     * @see #monthToDate
     */
    public BStatusNumeric getMonthToDate() { return (BStatusNumeric)get(monthToDate); }
    /**
     * Set the <code>monthToDate</code> property.
     * @see #monthToDate
     */
    public void setMonthToDate(BStatusNumeric v) { set(monthToDate, v, null); }
    
    //endregion
    

    // region Property "lastMonthTotal"
    
    /**
     * Slot for the <code>lastMonthTotal</code> property.
     * @see #getLastMonthTotal
     * @see #setLastMonthTotal
     */
    public static final Property lastMonthTotal = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>lastMonthTotal</code> property.
     * @see #lastMonthTotal
     */
    public BStatusNumeric getLastMonthTotal() { return (BStatusNumeric)get(lastMonthTotal); }
    /**
     * Set the <code>lastMonthTotal</code> property.
     * @see #lastMonthTotal
     */
    public void setLastMonthTotal(BStatusNumeric v) { set(lastMonthTotal, v, null); }
    
    //endregion
    

    // region Property "yearToDate"
    
    /**
     * Slot for the <code>yearToDate</code> property.
     * @see #getYearToDate
     * @see #setYearToDate
     */
    public static final Property yearToDate = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>yearToDate</code> property.
     * @see #yearToDate
     */
    public BStatusNumeric getYearToDate() { return (BStatusNumeric)get(yearToDate); }
    /**
     * Set the <code>yearToDate</code> property.
     * @see #yearToDate
     */
    public void setYearToDate(BStatusNumeric v) { set(yearToDate, v, null); }
    
    //endregion
    

    // region Property "lastYearTotal"
    
    /**
     * Slot for the <code>lastYearTotal</code> property.
     * @see #getLastYearTotal
     * @see #setLastYearTotal
     */
    public static final Property lastYearTotal = newProperty(11, new BStatusNumeric(), null);

    /**
     * Get the <code>lastYearTotal</code> property.
     * @see #lastYearTotal
     */
    public BStatusNumeric getLastYearTotal() { return (BStatusNumeric)get(lastYearTotal); }
    /**
     * Set the <code>lastYearTotal</code> property.
     * @see #lastYearTotal
     */
    public void setLastYearTotal(BStatusNumeric v) { set(lastYearTotal, v, null); }
    
    //endregion
    

    // region Property "todaysStartValue"
    
    /**
     * Slot for the <code>todaysStartValue</code> property.
     * @see #getTodaysStartValue
     * @see #setTodaysStartValue
     */
    public static final Property todaysStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>todaysStartValue</code> property.
     * @see #todaysStartValue
     */
    public double getTodaysStartValue() { return getDouble(todaysStartValue); }
    /**
     * Set the <code>todaysStartValue</code> property.
     * @see #todaysStartValue
     */
    public void setTodaysStartValue(double v) { setDouble(todaysStartValue, v, null); }
    
    //endregion
    

    // region Property "yesterdaysStartValue"
    
    /**
     * Slot for the <code>yesterdaysStartValue</code> property.
     * @see #getYesterdaysStartValue
     * @see #setYesterdaysStartValue
     */
    public static final Property yesterdaysStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>yesterdaysStartValue</code> property.
     * @see #yesterdaysStartValue
     */
    public double getYesterdaysStartValue() { return getDouble(yesterdaysStartValue); }
    /**
     * Set the <code>yesterdaysStartValue</code> property.
     * @see #yesterdaysStartValue
     */
    public void setYesterdaysStartValue(double v) { setDouble(yesterdaysStartValue, v, null); }
    
    //endregion
    

    // region Property "weekToDateStartValue"
    
    /**
     * Slot for the <code>weekToDateStartValue</code> property.
     * @see #getWeekToDateStartValue
     * @see #setWeekToDateStartValue
     */
    public static final Property weekToDateStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>weekToDateStartValue</code> property.
     * @see #weekToDateStartValue
     */
    public double getWeekToDateStartValue() { return getDouble(weekToDateStartValue); }
    /**
     * Set the <code>weekToDateStartValue</code> property.
     * @see #weekToDateStartValue
     */
    public void setWeekToDateStartValue(double v) { setDouble(weekToDateStartValue, v, null); }
    
    //endregion
    

    // region Property "lastWeekStartValue"
    
    /**
     * Slot for the <code>lastWeekStartValue</code> property.
     * @see #getLastWeekStartValue
     * @see #setLastWeekStartValue
     */
    public static final Property lastWeekStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>lastWeekStartValue</code> property.
     * @see #lastWeekStartValue
     */
    public double getLastWeekStartValue() { return getDouble(lastWeekStartValue); }
    /**
     * Set the <code>lastWeekStartValue</code> property.
     * @see #lastWeekStartValue
     */
    public void setLastWeekStartValue(double v) { setDouble(lastWeekStartValue, v, null); }
    
    //endregion
    

    // region Property "monthToDateStartValue"
    
    /**
     * Slot for the <code>monthToDateStartValue</code> property.
     * @see #getMonthToDateStartValue
     * @see #setMonthToDateStartValue
     */
    public static final Property monthToDateStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>monthToDateStartValue</code> property.
     * @see #monthToDateStartValue
     */
    public double getMonthToDateStartValue() { return getDouble(monthToDateStartValue); }
    /**
     * Set the <code>monthToDateStartValue</code> property.
     * @see #monthToDateStartValue
     */
    public void setMonthToDateStartValue(double v) { setDouble(monthToDateStartValue, v, null); }
    
    //endregion
    

    // region Property "lastMonthStartValue"
    
    /**
     * Slot for the <code>lastMonthStartValue</code> property.
     * @see #getLastMonthStartValue
     * @see #setLastMonthStartValue
     */
    public static final Property lastMonthStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>lastMonthStartValue</code> property.
     * @see #lastMonthStartValue
     */
    public double getLastMonthStartValue() { return getDouble(lastMonthStartValue); }
    /**
     * Set the <code>lastMonthStartValue</code> property.
     * @see #lastMonthStartValue
     */
    public void setLastMonthStartValue(double v) { setDouble(lastMonthStartValue, v, null); }
    
    //endregion
    

    // region Property "yearToDateStartValue"
    
    /**
     * Slot for the <code>yearToDateStartValue</code> property.
     * @see #getYearToDateStartValue
     * @see #setYearToDateStartValue
     */
    public static final Property yearToDateStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>yearToDateStartValue</code> property.
     * @see #yearToDateStartValue
     */
    public double getYearToDateStartValue() { return getDouble(yearToDateStartValue); }
    /**
     * Set the <code>yearToDateStartValue</code> property.
     * @see #yearToDateStartValue
     */
    public void setYearToDateStartValue(double v) { setDouble(yearToDateStartValue, v, null); }
    
    //endregion
    

    // region Property "lastYearStartValue"
    
    /**
     * Slot for the <code>lastYearStartValue</code> property.
     * @see #getLastYearStartValue
     * @see #setLastYearStartValue
     */
    public static final Property lastYearStartValue = newProperty(5, 0.0, null);

    /**
     * Get the <code>lastYearStartValue</code> property.
     * @see #lastYearStartValue
     */
    public double getLastYearStartValue() { return getDouble(lastYearStartValue); }
    /**
     * Set the <code>lastYearStartValue</code> property.
     * @see #lastYearStartValue
     */
    public void setLastYearStartValue(double v) { setDouble(lastYearStartValue, v, null); }
    
    //endregion
    

    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPulseRecorder.class);
    
    //endregion

    
    // region Lifecycle

    @Override
    public void added(Property prop, Context cx) 
    {
        // Links restored while the component is not running leave the stored start values
        // untouched.
        if (!isRunning())
            return;

        // When a link into "in" is added, the source's current reading becomes the start value of
        // every period. Totals then begin at zero rather than at the meter's full accumulated
        // count.
        if (get(prop) instanceof BLink && ((BLink)get(prop)).getTargetSlot() == in) 
        {
            BLink link = (BLink)get(prop);
            double value = 0;
            try 
            {

                // If reading the source fails for any reason (wrong value type, missing slot or
                // component), the exception is swallowed and every start value falls back to 0.
                value = ((BStatusNumeric)link.getSourceComponent().get(link.getSourceSlotName())).getNumeric();
            }
            catch (Exception e) {}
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

    //endregion
    

    //region Calculation


    @Override
    public void doCalculate() 
    {

        // Licensing and running
        if (!isRunning()) {
            return;
        }
        if (isStarted() && !checkLicense()) {
            return;
        }

        // Check if we need to do the daily calc (done if the clock rolls over to the next day)
        BAbsTime now = BAbsTime.now();
        // Rollover runs at most once per calendar date. Calls on the same date as the last daily
        // calculation change nothing, so this can be called often.
        if (getLastDailyCalculation().dateEquals(now))
            return;
        // The input is read once so that every period that rolls over on this pass closes on the
        // same reading.
        double curValue = getInNumeric().getNumeric();

        // Update today/yesterday
        setYesterdaysStartValue(getTodaysStartValue());
        // Order matters: today's old start must be copied into yesterday's start before it is
        // overwritten. Example: start 100, reading now 130 gives yesterday's start 100, today's
        // start 130 and yesterday 30.
        setTodaysStartValue(curValue);
        setYesterday(new BStatusNumeric(getTodaysStartValue() - getYesterdaysStartValue()));
        // Today restarts at 0. Later inputs are measured from the new start value by doSetToday.
        setToday(new BStatusNumeric(0));
        setLastDailyCalculation(now);

        // Update week
        if (getLastWeeklyCalculation().isBefore(now.prev(now.getWeekday())) || now.getWeekday().equals(getWeeklyRollover())) 
        {
            // The week closes on the configured rollover weekday. It also closes when the last
            // weekly calculation is before the time given by now.prev(now.getWeekday()), so a week
            // still closes if its rollover day was skipped. The same copy-then-overwrite order
            // applies: the old week start becomes last week's start before the current reading
            // replaces it.
            setLastWeekStartValue(getWeekToDateStartValue());
            setWeekToDateStartValue(curValue);
            setLastWeekTotal(new BStatusNumeric(getWeekToDateStartValue() - getLastWeekStartValue()));
            setWeekToDate(new BStatusNumeric(0));
            setLastWeeklyCalculation(now);
        }

        // Update month
        if (getLastMonthlyCalculation().isBefore(now.prevMonth()) || now.getDay() == getMonthlyRollover()) 
        {
            // The month closes on the configured day of month, or when the last monthly
            // calculation is more than a month old. Example: month start 400, reading 530 gives
            // last month total 130.
            setLastMonthStartValue(getMonthToDateStartValue());
            setMonthToDateStartValue(curValue);
            setLastMonthTotal(new BStatusNumeric(getMonthToDateStartValue() - getLastMonthStartValue()));
            setMonthToDate(new BStatusNumeric(0));
            setLastMonthlyCalculation(now);
        }

        // Update Year
        if (getLastYearlyCalculation().isBefore(now.prevYear()) 
                || (now.getDay() == getYearlyRollover().getDay() && now.getMonth().equals(getYearlyRollover().getMonth()))) 
        {
            // The year closes when both the day and the month match the yearly rollover, or when
            // the last yearly calculation is more than a year old.
            setLastYearStartValue(getYearToDateStartValue());
            setYearToDateStartValue(curValue);
            setLastYearTotal(new BStatusNumeric(getYearToDateStartValue() - getLastYearStartValue()));
            setYearToDate(new BStatusNumeric(0));
            setLastYearlyCalculation(now);
        }
    }

    @Override
    public void doSetMonthToDate(BValue v) 
    {
        // Month to date is the incoming reading minus the month's start value, for example 530 -
        // 400 = 130. Only the number is used here; the input's status is not carried over.
        setMonthToDate(new BStatusNumeric(((BStatusNumeric)v).getNumeric()-getMonthToDateStartValue()));
    }

    @Override
    public void doSetToday(BValue v) 
    {
        BStatusNumeric in = (BStatusNumeric)v;
        // Unlike the other period setters, today keeps the input's status alongside the difference
        // from today's start value.
        setToday(new BStatusNumeric(in.getNumeric()-getTodaysStartValue(), in.getStatus()));
    }

    @Override
    public void doSetWeekToDate(BValue v) 
    {
        // Week to date is the reading minus the week start value, and the result has default
        // status.
        setWeekToDate(new BStatusNumeric(((BStatusNumeric)v).getNumeric()-getWeekToDateStartValue()));
    }

    @Override
    public void doSetYearToDate(BValue v) 
    {
        // Year to date is the reading minus the year start value, and the result has default
        // status.
        setYearToDate(new BStatusNumeric(((BStatusNumeric)v).getNumeric()-getYearToDateStartValue()));
    }


    /**
     * Convenience accessor that returns the <code>in</code> slot, cast to a {@link BStatusNumeric}.
     */
    private BStatusNumeric getInNumeric() { return (BStatusNumeric)getIn(); }


    //endregion

    @Override
    public Property getInProp() {
        // The slot getters below let the abstract recorder work on this class's properties without
        // knowing their names.
        return in;
    }
    @Override
    public Property getTodayProp() {
        return today;
    }
    @Override
    public Property getYesterdayProp() {
        return yesterday;
    }
    @Override
    public Property getWeekToDateProp() {
        return weekToDate;
    }
    @Override
    public Property getLastWeekProp() {
        return lastWeekTotal;
    }
    @Override
    public Property getMonthToDateProp() {
        return monthToDate;
    }
    @Override
    public Property getLastMonthProp() {
        return lastMonthTotal;
    }
    @Override
    public Property getYearToDateProp() {
        return yearToDate;
    }
    @Override
    public Property getLastYearProp() {
        return lastYearTotal;
    }

    //region Icons

    /**
     * Get the icon for this object.
     */
    public BIcon getIcon() {
        // The history icon wins while running with at least one history. Otherwise a configured
        // icon is used, and the lexicon "pulse.icon" is used when none is configured.
        if (isRunning() && getHistories().length > 0)
            return iconHist;
        BIcon i = Util.getIcon(this);
        if (i == BIcon.DEFAULT)
            return icon;
        return i;
    }



    /**
     * Default icon, and the icon used while histories exist.
     */
    private static final BIcon icon     = BIcon.make(Util.lex.getText("pulse.icon"));
    private static final BIcon iconHist     = BIcon.make(Util.lex.getText("pulseHist.icon"));



}
