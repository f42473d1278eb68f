package com.callavo.control;

import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description: SteadyStateTrigger runs components after the station is up to normal load with a set time delay.
 */
public class BSteadyStateTrigger extends BComponent
{

    // Declared first: the stationProgress property below needs the range during static initialization.
    static BEnumRange range = BEnumRange.make(new int[] {0, 1, 2, 3, 4}, new String[]{"Started", "Station$20Started", "Steady$20State", "Timer$20Started", "Timer$20Expired"});
    /**
     * These ordinals are the values written to stationProgress.
     */
    public static final int STARTED = 0;
    public static final int STATION_STARTED = 1;
    public static final int STEADY_STATE = 2;
    public static final int TIMER_STARTED = 3;
    public static final int TIMER_EXPIRED = 4;

    public static BEnumRange getRange()
    {
        return range;
    }

    // region Property "atSteadyState"
    
    /**
     * Slot for the <code>atSteadyState</code> property.
     * @see #getAtSteadyState
     * @see #setAtSteadyState
     */
    public static final Property atSteadyState = newProperty(9, false, null);

    /**
     * Get the <code>atSteadyState</code> property.
     * @see #atSteadyState
     */
    public boolean getAtSteadyState() { return getBoolean(atSteadyState); }
    /**
     * Set the <code>atSteadyState</code> property.
     * @see #atSteadyState
     */
    public void setAtSteadyState(boolean v) { setBoolean(atSteadyState, v, null); }
    
    //endregion
    

    // region Property "timeDelay"
    
    /**
     * Slot for the <code>timeDelay</code> property.
     * @see #getTimeDelay
     * @see #setTimeDelay
     */
    public static final Property timeDelay = newProperty(8, BRelTime.DEFAULT, null);

    /**
     * Get the <code>timeDelay</code> property.
     * @see #timeDelay
     */
    public BRelTime getTimeDelay() { return (BRelTime)get(timeDelay); }
    /**
     * Set the <code>timeDelay</code> property.
     * @see #timeDelay
     */
    public void setTimeDelay(BRelTime v) { set(timeDelay, v, null); }
    
    //endregion
    

    // region Property "stationProgress"
    
    /**
     * Slot for the <code>stationProgress</code> property.
     * @see #getStationProgress
     * @see #setStationProgress
     */
    public static final Property stationProgress = newProperty(9,  BDynamicEnum.make(0, getRange()), BFacets.make("range", getRange()));

    /**
     * Get the <code>stationProgress</code> property.
     * @see #stationProgress
     */
    public BEnum getStationProgress() { return (BEnum)get(stationProgress); }
    /**
     * Set the <code>stationProgress</code> property.
     * @see #stationProgress
     */
    public void setStationProgress(BEnum v) { set(stationProgress, v, null); }
    
    //endregion
    

    // region Action "restartTimeDelay"
    
    /**
     * Slot for the <code>restartTimeDelay</code> action.
     * @see #restartTimeDelay()
     */
    public static final Action restartTimeDelay = newAction(0, null);

    /**
     * Invoke the <code>restartTimeDelay</code> action.
     * @see #restartTimeDelay
     */
    public void restartTimeDelay() { invoke(restartTimeDelay, null, null); }
    
    //endregion
    

    // region Action "timeExpired"
    
    /**
     * Slot for the <code>timeExpired</code> action.
     * @see #timeExpired()
     */
    public static final Action timeExpired = newAction(0, null);

    /**
     * Invoke the <code>timeExpired</code> action.
     * @see #timeExpired
     */
    public void timeExpired() { invoke(timeExpired, null, null); }
    
    //endregion
    

    //region Type
    
    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BSteadyStateTrigger.class);
    
    //endregion


    //region Actions 

    @Override
    public void started()
    {
        // Every start clears atSteadyState and waits for the station again.
        startDelay();
    }

    public void doRestartTimeDelay()
    {
        // A restart repeats the full sequence: it clears the flag, waits for steady state, then
        // waits out the delay again.
        startDelay();
    }

    @Override
    public void stationStarted() throws Exception
    {
        super.stationStarted();

    }

    public void doTimeExpired()
    {
        setStationProgress(BDynamicEnum.make(TIMER_EXPIRED, range));
        // This sets the flag the rest of the logic waits on. It is set only after the delay has
        // run out.
        setAtSteadyState(true);
        Log.getLog("sys").message("Time delay of " + getTimeDelay() + " " +
                "after steady state has expired");
    }



    //endregion



    //region Private (construction, api methods)
    private Clock.Ticket ticket;

    private void startDelay()
    {
        synchronized (this)
        {
            if (ticket != null) ticket.cancel();
        }
        // atSteadyState is cleared before the wait begins, so linked logic sees "not ready" for
        // the whole delay.
        setAtSteadyState(false);
        // Wait for the station's steady state, then schedule timeExpired after the time delay
        new Thread()
        {
            @Override
            public void run()
            {
                // The thread polls every 500 ms. Interrupts are ignored, so the loop ends only
                // once the station reports steady state.
                while(!Sys.atSteadyState())
                {
                    try
                    {
                        sleep(500);
                    }
                    catch (InterruptedException ignored)
                    {

                    }
                }
                setStationProgress(BDynamicEnum.make(STEADY_STATE, range));
                Log.getLog("sys").message("At steady state changed, " +
                        "time delay:" + getTimeDelay());
                // The timeExpired action is scheduled to run once, timeDelay after steady state.
                // Each call to startDelay starts its own thread; a newer schedule replaces any earlier one.
                synchronized (BSteadyStateTrigger.this)
                {
                    if (ticket != null) ticket.cancel();
                    ticket = Clock.schedule(BSteadyStateTrigger.this, getTimeDelay(),
                            timeExpired, null);
                }
            }
        }.start();
    }

    //endregion
}
