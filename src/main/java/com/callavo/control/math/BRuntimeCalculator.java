/*
 * Accumulates running hours for a boolean input. While inputRuntime equals activeValue, a
 * one-minute ticket fires minuteUpdate, which adds a sixtieth of an hour to the today, this-start
 * and this-month totals and re-arms itself while the match holds. A separate ticket at the next
 * midnight runs update, which rolls today into yesterday and this month into last month when the
 * day or month differs from lastUpdate, then reschedules itself. changed() starts the minute
 * ticket when the input begins matching, resetting the this-start total, and cancels it when the
 * match ends.
 */
package com.callavo.control.math;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRuntimeCalculator extends BComponent
{
    public static final Property totalHoursThisStart = newProperty(0, 0.0, null);
    public double getTotalHoursThisStart() { return getDouble(totalHoursThisStart); }
    public void setTotalHoursThisStart(double v) { setDouble(totalHoursThisStart, v, null); }

    public static final Property totalHoursToday = newProperty(0, 0.0, null);
    public double getTotalHoursToday() { return getDouble(totalHoursToday); }
    public void setTotalHoursToday(double v) { setDouble(totalHoursToday, v, null); }

    public static final Property runtimeMinutes = newProperty(0, 0.0, null);
    public double getRuntimeMinutes() { return getDouble(runtimeMinutes); }
    public void setRuntimeMinutes(double v) { setDouble(runtimeMinutes, v, null); }

    public static final Property totalHoursYesterday = newProperty(0, 0.0, null);
    public double getTotalHoursYesterday() { return getDouble(totalHoursYesterday); }
    public void setTotalHoursYesterday(double v) { setDouble(totalHoursYesterday, v, null); }

    public static final Property totalHoursThisMonth = newProperty(0, 0.0, null);
    public double getTotalHoursThisMonth() { return getDouble(totalHoursThisMonth); }
    public void setTotalHoursThisMonth(double v) { setDouble(totalHoursThisMonth, v, null); }

    public static final Property totalHoursLastMonth = newProperty(0, 0.0, null);
    public double getTotalHoursLastMonth() { return getDouble(totalHoursLastMonth); }
    public void setTotalHoursLastMonth(double v) { setDouble(totalHoursLastMonth, v, null); }

    public static final Property inputRuntime = newProperty(0, new BStatusBoolean(false, BStatus.ok), null);
    public BStatusBoolean getInputRuntime() { return (BStatusBoolean)get(inputRuntime); }
    public void setInputRuntime(BStatusBoolean v) { set(inputRuntime, v, null); }

    public static final Property activeValue = newProperty(0, true, null);
    public boolean getActiveValue() { return getBoolean(activeValue); }
    public void setActiveValue(boolean v) { setBoolean(activeValue, v, null); }

    /**
     * Compared by day and month in doUpdate to detect rollovers.
     */
    public static final Property lastUpdate = newProperty(1, BAbsTime.DEFAULT, null);
    public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
    public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }

    public static final Action update = newAction(0, null);
    public void update() { invoke(update, null, null); }

    public static final Action minuteUpdate = newAction(0, null);
    public void minuteUpdate() { invoke(minuteUpdate, null, null); }

    public static final Action reset = newAction(4, null);
    public void reset() { invoke(reset, null, null); }

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BRuntimeCalculator.class);

    public void changed(Property property, Context context)
    {
        // Ignored until the component runs and the station has started; started() does the first
        // scheduling.
        if (!(isRunning() && Sys.isStationStarted())) return;

        if (property == inputRuntime)
        {
            if (this.getActiveValue() == this.getInputRuntime().getBoolean())
            {
                // Acts only when no minute ticket is pending, so repeated matching changes do not
                // reset this-start or restart the timing.
                if (minTicket == null || minTicket.isExpired())
                {
                    this.scheduleNextMinuteUpdate();
                    this.setTotalHoursThisStart(0);
                }
            }
            else
            {
                // Stops accumulation; time since the last minute tick is not added.
                if (minTicket != null) minTicket.cancel();
            }
        }
    }


    public void started() throws Exception
    {
        // Running the daily update first applies any day or month rollover missed while the
        // station was down, and arms the midnight ticket.
        doUpdate(); // function accounts for items that may have been missed if station was down
        if (this.getActiveValue() == this.getInputRuntime().getBoolean()) this.scheduleNextMinuteUpdate();
    }

    public void scheduleNextUpdate()
    {
        if (this.ticket != null)
        {
            this.ticket.cancel();
        }
        // Any earlier ticket is cancelled so only one is pending; it fires at 00:00 of the next
        // day.
        this.ticket = Clock.schedule(this, BAbsTime.now().nextDay().timeOfDay(0, 0, 0, 0), update, null);
    }

    /**
     * Routine updates for last update date. Will only be ran once per day and on startup if station was down
     * at previously scheduled update.
     */
    public void doUpdate()
    {
        // a new day
        if (this.getLastUpdate().getDay() != BAbsTime.now().getDay())
        {
            // shift these back a day as the previous run would have down under the assumption it was ran on the current day.
            this.setTotalHoursYesterday(this.getTotalHoursToday());
            // When the day of the month differs from the last update, today's total moves to
            // yesterday.
            this.setTotalHoursToday(0);
        }
        // one month back
        if (this.getLastUpdate().getMonth() != BAbsTime.now().getMonth())
        {
            // shifts accounting for previos months hours since it would have been added to this months
            this.setTotalHoursLastMonth(this.getTotalHoursThisMonth());
            // When the month differs, this month's total moves to last month.
            this.setTotalHoursThisMonth(0);
        }
        this.setLastUpdate(BAbsTime.now());
        // and lastly, reschedule update
        this.scheduleNextUpdate();
    }

    public void doMinuteUpdate()
    {
        // runMins counts minutes within the hour, wrapping from 59 to 0. It is a plain field, so
        // it restarts at 0 after a restart.
        runMins++;
        if (runMins >= 60) runMins = 0;

        // 1/60 = 0.016667(repeating)
        this.setTotalHoursToday(this.getTotalHoursToday() + 0.016667 );
        this.setTotalHoursThisStart(this.getTotalHoursThisStart() + 0.016667);
        this.setTotalHoursThisMonth(this.getTotalHoursThisMonth()+ 0.016667);
        this.setRuntimeMinutes(runMins);
        // Re-arms only while the input still matches activeValue.
        if (this.getActiveValue() == this.getInputRuntime().getBoolean()) this.scheduleNextMinuteUpdate();
    }



    private void scheduleNextMinuteUpdate()
    {
        if (this.minTicket != null) this.minTicket.cancel();
        // One-shot ticket one minute from now; the old one is cancelled so only one is pending.
        this.minTicket = Clock.schedule(this, BRelTime.makeMinutes(1), minuteUpdate, null);
    }

    /**
     * Clears every total and the minute count but leaves lastUpdate and any pending tickets, so
     * accumulation continues.
     */
    public void doReset()
    {
        this.setTotalHoursLastMonth(0);
        this.setTotalHoursThisMonth(0);
        this.setTotalHoursThisStart(0);
        this.setTotalHoursToday(0);
        this.setTotalHoursYesterday(0);
        this.setRuntimeMinutes(0);
        this.runMins =0;
    }

    /**
     * Pending midnight update ticket.
     */
    Clock.Ticket ticket;
    /**
     * Pending one-minute ticket; while it is null or expired, the next matching input change
     * restarts accumulation.
     */
    Clock.Ticket minTicket;
    int runMins = 0;
}
