package com.callavo.control.point;

import javax.baja.control.BNumericPoint;
import javax.baja.control.BPointExtension;
import javax.baja.log.Log;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Tracks the change of a numeric point's total value over each interval.
 *
 */
public class BNumericDiscreteIntervalProxyExt extends BPointExtension {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "intervalValue"

    /**
     * Slot for the {@code intervalValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getIntervalValue
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setIntervalValue
     */
    public static final Property intervalValue = newProperty(9, new BStatusNumeric(0.0), null);

    /**
     * Get the {@code intervalValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#intervalValue
     */
    public BStatusNumeric getIntervalValue() {
        return (BStatusNumeric) get(intervalValue);
    }

    /**
     * Set the {@code intervalValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#intervalValue
     */
    public void setIntervalValue(BStatusNumeric v) {
        set(intervalValue, v, null);
    }

    //endregion Property "intervalValue"

    //region Property "lastTotalValue"

    /**
     * Slot for the {@code lastTotalValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getLastTotalValue
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setLastTotalValue
     */
    public static final Property lastTotalValue = newProperty(5, new BStatusNumeric(0.0), null);

    /**
     * Get the {@code lastTotalValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#lastTotalValue
     */
    public BStatusNumeric getLastTotalValue() {
        return (BStatusNumeric) get(lastTotalValue);
    }

    /**
     * Set the {@code lastTotalValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#lastTotalValue
     */
    public void setLastTotalValue(BStatusNumeric v) {
        set(lastTotalValue, v, null);
    }

    //endregion Property "lastTotalValue"

    //region Property "lastUpdate"

    /**
     * Slot for the {@code lastUpdate} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getLastUpdate
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setLastUpdate
     */
    public static final Property lastUpdate = newProperty(5, BAbsTime.DEFAULT, null);

    /**
     * Get the {@code lastUpdate} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#lastUpdate
     */
    public BAbsTime getLastUpdate() {
        return (BAbsTime) get(lastUpdate);
    }

    /**
     * Set the {@code lastUpdate} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#lastUpdate
     */
    public void setLastUpdate(BAbsTime v) {
        set(lastUpdate, v, null);
    }

    //endregion Property "lastUpdate"

    //region Property "interval"

    /**
     * Slot for the {@code interval} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getInterval
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setInterval
     */
    public static final Property interval = newProperty(8, BRelTime.makeMinutes(5), null);

    /**
     * Get the {@code interval} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#interval
     */
    public BRelTime getInterval() {
        return (BRelTime) get(interval);
    }

    /**
     * Set the {@code interval} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#interval
     */
    public void setInterval(BRelTime v) {
        set(interval, v, null);
    }

    //endregion Property "interval"

    //region Property "rolloverValue"

    /**
     * Slot for the {@code rolloverValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getRolloverValue
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setRolloverValue
     */
    public static final Property rolloverValue = newProperty(8, 0, null);

    /**
     * Get the {@code rolloverValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#rolloverValue
     */
    public int getRolloverValue() {
        return getInt(rolloverValue);
    }

    /**
     * Set the {@code rolloverValue} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#rolloverValue
     */
    public void setRolloverValue(int v) {
        setInt(rolloverValue, v, null);
    }

    //endregion Property "rolloverValue"

    //region Property "synchAtTopOfHour"

    /**
     * Slot for the {@code synchAtTopOfHour} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getSynchAtTopOfHour
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setSynchAtTopOfHour
     */
    public static final Property synchAtTopOfHour = newProperty(8, false, null);

    /**
     * Get the {@code synchAtTopOfHour} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#synchAtTopOfHour
     */
    public boolean getSynchAtTopOfHour() {
        return getBoolean(synchAtTopOfHour);
    }

    /**
     * Set the {@code synchAtTopOfHour} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#synchAtTopOfHour
     */
    public void setSynchAtTopOfHour(boolean v) {
        setBoolean(synchAtTopOfHour, v, null);
    }

    //endregion Property "synchAtTopOfHour"

    //region Property "timeOfLastReset"

    /**
     * Slot for the {@code timeOfLastReset} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getTimeOfLastReset
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setTimeOfLastReset
     */
    public static final Property timeOfLastReset = newProperty(5, BAbsTime.DEFAULT, null);

    /**
     * Get the {@code timeOfLastReset} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#timeOfLastReset
     */
    public BAbsTime getTimeOfLastReset() {
        return (BAbsTime) get(timeOfLastReset);
    }

    /**
     * Set the {@code timeOfLastReset} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#timeOfLastReset
     */
    public void setTimeOfLastReset(BAbsTime v) {
        set(timeOfLastReset, v, null);
    }

    //endregion Property "timeOfLastReset"

    //region Property "out"

    /**
     * Slot for the {@code out} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#getOut
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#setOut
     */
    public static final Property out = newProperty(5, new BStatusNumeric(0.0), null);

    /**
     * Get the {@code out} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#out
     */
    public BStatusNumeric getOut() {
        return (BStatusNumeric) get(out);
    }

    /**
     * Set the {@code out} property.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#out
     */
    public void setOut(BStatusNumeric v) {
        set(out, v, null);
    }

    //endregion Property "out"

    //region Action "update"

    /**
     * Slot for the {@code update} action.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#update()
     */
    public static final Action update = newAction(4, null);

    /**
     * Invoke the {@code update} action.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#update
     */
    public void update() {
        invoke(update, null, null);
    }

    //endregion Action "update"

    //region Action "reset"

    /**
     * Slot for the {@code reset} action.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#reset()
     */
    public static final Action reset = newAction(0, null);

    /**
     * Invoke the {@code reset} action.
     *
     * @see com.callavo.control.point.BNumericDiscreteIntervalProxyExt#reset
     */
    public void reset() {
        invoke(reset, null, null);
    }

    //endregion Action "reset"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BNumericDiscreteIntervalProxyExt.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    private Clock.Ticket ticket = Clock.expiredTicket;

    /**
     * Maintain the out slot value to represent the proxied point
     */
    @Override
    public void onExecute(BStatusValue out, Context cx) {
        // The point hands its current status here on each execute, and the extension mirrors the
        // value into its own out slot so later updates can read the running total without the
        // parent.
        BStatusNumeric status = (BStatusNumeric) out;
        getOut().setValue(status.getValue());
    }

    /**
     * Ensure this extension resides within a BNumericPoint
     */
    @Override
    public boolean isParentLegal(BComponent parent) {
        if (!super.isParentLegal(parent)) {
            return false;
        }
        return (parent instanceof BNumericPoint);
    }

    /**
     * Perform this extension's reset functionality
     */
    public void doReset() {
        // Only the value inside the existing status object is zeroed, so the status and facets of
        // the interval value are left as they were.
        this.getIntervalValue().setValue(0);
        this.setTimeOfLastReset(BAbsTime.now());
    }

    /**
     * Perform this extension's update functionality,
     * and reschedule the next update.
     */
    public void doUpdate() {
        // Cancelling first keeps a manual update from leaving the earlier scheduled update alive,
        // which would otherwise run in parallel with the new one.
        ticket.cancel();
        double val = 0;
        double currentTotal = getOut().getValue();
        // A total lower than the previous one is treated as a counter that wrapped past the
        // rollover value.
        if (currentTotal < getLastTotalValue().getValue()) {
            val = getRolloverValue() - getLastTotalValue().getValue() + currentTotal;
        } else {
            val = currentTotal - getLastTotalValue().getValue();
        }
        if (val < 0) {
            // If neither branch gives a non-negative difference, the magnitude of the drop is
            // used, so the interval value is never negative.
            val = getLastTotalValue().getValue() - currentTotal;
        }
        getIntervalValue().setValue(val);
        // The new total becomes the baseline for the next interval only after the interval value
        // is stored.
        getLastTotalValue().setValue(currentTotal);
        setLastUpdate(BAbsTime.now());
        // Each update schedules the next one, so the extension keeps running only while this chain
        // is unbroken.
        ticket = Clock.schedule(this, this.getInterval(), update, null);
    }

    /**
     * Shrinks the interval so that it divides an hour into whole parts. For example, 420 seconds
     * gives 3600 / 420 = 8 rounded down, so 9 parts are used and the interval becomes 3600 / 9 =
     * 400 seconds.
     */
    public void synchInterval(int seconds) {
        Log l = Log.getLog("lkc");
        l.trace("synch interval with " + seconds + " seconds");
        // A zero interval would divide by zero below, so nothing is changed.
        if (seconds == 0) {
            l.trace("synch with 0 seconds");
            return;
        }
        // if the interval doesn't divide the hour evenly, adjust it so it does.
        if (3600D / seconds != 3600 / seconds) {
            // Integer division rounds the part count down, and adding one makes each part shorter
            // than the requested interval, never longer.
            int modseconds = (3600 / seconds + 1);
            BRelTime adj = BRelTime.make(3600 / modseconds * 1000L);
            l.trace("adjust to " + adj);
            setInterval(adj);
        }
    }

    /**
     * On start the current total becomes the baseline, so the first interval counts only change
     * seen after start.
     */
    @Override
    public void started() {
        // set last total value
        this.getLastTotalValue().setValue(this.getOut().getValue());
        // set the last update
        BAbsTime now = BAbsTime.now();
        setLastUpdate(now);
        // The first update may be shifted toward the top of the hour, and later updates follow the
        // plain interval from doUpdate.
        BAbsTime next = getNextTime(getLastUpdate(), this.getSynchAtTopOfHour());

        Log l = Log.getLog("lkc");
        l.message("started, next interval at " + next + " every " + getInterval());
        ticket = Clock.schedule(this, next, update, null);
    }

    /**
     * Changes arriving before the component runs are ignored here, so loading saved values does
     * not reset or reschedule.
     */
    @Override
    public void changed(Property property, Context context) {
        if (!this.isRunning()) {
            return;
        }
        // A new interval restarts the interval count, and with hour sync on it may be shortened
        // again. The resulting setInterval call re-enters this method with the adjusted value.
        if (property.equals(interval)) {
            doReset();
            if (this.getSynchAtTopOfHour()) {
                synchInterval(this.getInterval().getSeconds());
            }
        } else if (property.equals(synchAtTopOfHour)) {
            // adjust interval as necessary to align with top of hour
            synchInterval(this.getInterval().getSeconds());
            BAbsTime next = getNextTime(getLastUpdate(), this.getSynchAtTopOfHour());
            Log l = Log.getLog("lkc");
            l.trace("next at " + next);
            // The existing ticket is cancelled before being replaced.
            ticket.cancel();
            ticket = Clock.schedule(this, next, update, null);

        }
        // call super
        super.changed(property, context);
    }

    /**
     * Cancelling the ticket stops the update chain that doUpdate keeps rescheduling.
     */
    @Override
    public void stopped() {
        ticket.cancel();

    }


    public BAbsTime getNextTime(boolean setTopOfHour) {
        return getNextTime(BAbsTime.now(), setTopOfHour);
    }

    public BAbsTime getNextTime(BAbsTime last, boolean setTopOfHour) {
        // If a full interval has already passed since the last time, the next time is one interval
        // from now instead of a time in the past.
        if (last.add(getInterval()).isBefore(BAbsTime.now())) {
            return BAbsTime.now().add(getInterval());
        }
        BRelTime adj = BRelTime.make(this.getInterval().getMillis());
        if (this.getSynchAtTopOfHour()) {
            // With hour sync the offset runs to the next interval boundary counted from the top of
            // the hour. For example, a 400 second interval at 10 minutes past gives
            // 400 - 600 % 400 = 200 seconds.
            int period = this.getInterval().getSeconds();
            int intoHour = last.getMinute() * 60 + last.getSecond();
            adj = BRelTime.makeSeconds(period - intoHour % period);
        }
        // The millisecond part of the last time is dropped before the offset is added, so the
        // result lands on a whole second.
        BAbsTime th = BAbsTime.make(last.getMillis() - last.getMillisecond()).add(adj);
        Log l = Log.getLog("lkc");
        l.trace("next time at " + th + " (" + adj + ")");
        return th;
    }

}
