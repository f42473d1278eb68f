package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The enable output drops false when the cooling setpoint rises and comes back true after a delay
 * of rise times minutes per degree, capped at spChangeMaxTimer.
 */
@NiagaraType
@NiagaraProperties
({

    // Flag 10 differs from the 8 used on the inputs; the default is true, so the output starts
    // enabled.
    @NiagaraProperty
    (
            name = "coolingSpAdjDelayEnable",
            type = "BStatusBoolean",
            defaultValue = "new BStatusBoolean(true, BStatus.ok)",
            facets = { @Facet(name = "BFacets.TRUE_TEXT",  value = "\"Enable\""),
                        @Facet(name = "BFacets.FALSE_TEXT",  value = "\"Disable\"")},

            flags = 10
    ),

    @NiagaraProperty
    (
            name = "controllingCoolingSp",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric(0, BStatus.ok)",
            facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                        @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},

            flags = 8
    ),

    @NiagaraProperty
    (
            name = "coolingDelayPerDegree",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric(0, BStatus.ok)",
            facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                        @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},

            flags = 8
    ),

    @NiagaraProperty
    (
            name = "spChangeMaxTimer",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric(0, BStatus.ok)",
            facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                        @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},

            flags = 8
    )

})

@NiagaraAction
(
        name = "delayTimeOff",
        flags = 4
)

/*
 * Setpoint Adjustment Delay
Control Task(s):
- When the space cooling setpoint increases, the output becomes false
and then remains false for an amount of time corresponding to each degree the setpoint shifted.
However, the delay is capped at a user-defined maximum allowed timer.
Implementation example (coolingdelay = 4 minutes/degree, max delay = 30 minutes)
• setpointIncreases by 1.5 degrees. Delay = 1.5 * 4 = 6 minutes
•setpointIncreases by 5.5 degrees. Delay = 5.5 * 4 = 22 minutes
•setpointIncreases by 9 degrees. Delay = 9 * 4 = 36, but the delay is capped at the user defined maximum,
* so = 30 minutes
 */


public class BSpAdjDelayComponent
        extends BOnyxxProBloxxLicenseComponent
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

    //region Property "coolingSpAdjDelayEnable"
    
    /**
     * Slot for the {@code coolingSpAdjDelayEnable} property.
     * @see #getCoolingSpAdjDelayEnable
     * @see #setCoolingSpAdjDelayEnable
     */
    public static final Property coolingSpAdjDelayEnable = newProperty(10, new BStatusBoolean(true, BStatus.ok), BFacets.make(BFacets.make("trueText", "Enable"), BFacets.make("falseText", "Disable")));
    
    /**
     * Get the {@code coolingSpAdjDelayEnable} property.
     * @see #coolingSpAdjDelayEnable
     */
    public BStatusBoolean getCoolingSpAdjDelayEnable() { return (BStatusBoolean)get(coolingSpAdjDelayEnable); }
    
    /**
     * Set the {@code coolingSpAdjDelayEnable} property.
     * @see #coolingSpAdjDelayEnable
     */
    public void setCoolingSpAdjDelayEnable(BStatusBoolean v) { set(coolingSpAdjDelayEnable, v, null); }
    
    //endregion Property "coolingSpAdjDelayEnable"

    
    //region Property "controllingCoolingSp"
    
    /**
     * Slot for the {@code controllingCoolingSp} property.
     * @see #getControllingCoolingSp
     * @see #setControllingCoolingSp
     */
    public static final Property controllingCoolingSp = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2))));
    
    /**
     * Get the {@code controllingCoolingSp} property.
     * @see #controllingCoolingSp
     */
    public BStatusNumeric getControllingCoolingSp() { return (BStatusNumeric)get(controllingCoolingSp); }
    
    /**
     * Set the {@code controllingCoolingSp} property.
     * @see #controllingCoolingSp
     */
    public void setControllingCoolingSp(BStatusNumeric v) { set(controllingCoolingSp, v, null); }
    
    //endregion Property "controllingCoolingSp"

    
    //region Property "coolingDelayPerDegree"
    
    /**
     * Slot for the {@code coolingDelayPerDegree} property.
     * @see #getCoolingDelayPerDegree
     * @see #setCoolingDelayPerDegree
     */
    public static final Property coolingDelayPerDegree = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("minute")), BFacets.make("precision", BInteger.make(2))));
    
    /**
     * Get the {@code coolingDelayPerDegree} property.
     * @see #coolingDelayPerDegree
     */
    public BStatusNumeric getCoolingDelayPerDegree() { return (BStatusNumeric)get(coolingDelayPerDegree); }
    
    /**
     * Set the {@code coolingDelayPerDegree} property.
     * @see #coolingDelayPerDegree
     */
    public void setCoolingDelayPerDegree(BStatusNumeric v) { set(coolingDelayPerDegree, v, null); }
    
    //endregion Property "coolingDelayPerDegree"

    
    //region Property "spChangeMaxTimer"
    
    /**
     * Slot for the {@code spChangeMaxTimer} property.
     * @see #getSpChangeMaxTimer
     * @see #setSpChangeMaxTimer
     */
    public static final Property spChangeMaxTimer = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("minute")), BFacets.make("precision", BInteger.make(2))));
    
    /**
     * Get the {@code spChangeMaxTimer} property.
     * @see #spChangeMaxTimer
     */
    public BStatusNumeric getSpChangeMaxTimer() { return (BStatusNumeric)get(spChangeMaxTimer); }
    
    /**
     * Set the {@code spChangeMaxTimer} property.
     * @see #spChangeMaxTimer
     */
    public void setSpChangeMaxTimer(BStatusNumeric v) { set(spChangeMaxTimer, v, null); }
    
    //endregion Property "spChangeMaxTimer"

    
    //region Action "delayTimeOff"
    
    /**
     * Slot for the {@code delayTimeOff} action.
     * @see #delayTimeOff()
     */
    public static final Action delayTimeOff = newAction(4, null);
    
    /** Invoke the {@code delayTimeOff} action. */
    public void delayTimeOff() { invoke(delayTimeOff, null, null); }
    
    //endregion Action "delayTimeOff"

    
    //region Type

    @Override
    public Type getType() { return TYPE; }
    // The Type must be loaded from this class so that the delayTimeOff action resolves to
    // doDelayTimeOff.
    public static final Type TYPE = Sys.loadType(BSpAdjDelayComponent.class);

    //endregion Type
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
        private double prevCoolingSp = 0.0;

    @Override
    public void started()
    {
        // prevCoolingSp is seeded in atSteadyState, not here, so a setpoint change before steady
        // state sees the value 0.
        super.started();
    }

    // Runs once the station settles, capturing a baseline so the first real increase can be
    // measured.
    @Override
    public void atSteadyState() throws Exception
    {
        super.atSteadyState();
        // When unlicensed no baseline is taken here; changed() will then seed it on the first
        // setpoint change without delaying.
        if (!( getLicensedStatus() ) ) return;
        // 0.0 is used as the "no baseline" marker, so a setpoint that is truly 0 °F is treated as
        // unset.
        if (prevCoolingSp == 0.0)
            prevCoolingSp = getControllingCoolingSp().getNumeric();
    }

    @Override
    public void changed(Property p, Context cx)
    {
        if (!( isRunning() ) ) return;
        if (!( getLicensedStatus() ) ) return;

        // Only the setpoint triggers action; changing the per-degree rate or the cap affects only
        // the next increase.
        if (p == controllingCoolingSp)
        {
            // With no baseline, the first change only records the value; a decrease or no change
            // never delays.
            if( prevCoolingSp != 0)
            {
                if (getControllingCoolingSp().getNumeric() > prevCoolingSp)
                {
                    // Output goes false even if the computed delay turns out to be zero.
                    setCoolingSpAdjDelayEnable(new BStatusBoolean(false, BStatus.ok));

                    double coolingSpDelta = getControllingCoolingSp()
                            .getNumeric() - prevCoolingSp;

                    // Example: a rise of 1.5 °F at 4 min/degree gives 6 minutes; a rise of 9 °F
                    // gives 36, capped to 30 when the cap is 30.
                    double coolingDelay =
                            (getCoolingDelayPerDegree().getNumeric() * coolingSpDelta);

                    // With the default cap of 0, every delay becomes 0 minutes and the output
                    // re-enables almost at once.
                    if (coolingDelay >
                            getSpChangeMaxTimer().getNumeric())
                            coolingDelay = getSpChangeMaxTimer().getNumeric();

                    // Create a relTime in ms
                    BRelTime relTime = BRelTime.make((long) (coolingDelay * 60000.0));

                    // A rise during an active delay is ignored and does not extend the delay,
                    // because only the first timer is kept until it fires.
                    if(numericTicket == null)
                        numericTicket = Clock.schedule(this, relTime, delayTimeOff, null);

                }
            }
            // The baseline updates on every change, including decreases, so each rise is measured
            // from the previous value.
            prevCoolingSp = getControllingCoolingSp().getNumeric();
        }
    }

    // This is the timer callback; it clears the ticket so the next setpoint increase can schedule
    // again.
    public void doDelayTimeOff(Context cx)
    {
        // If unlicensed when the timer fires, the ticket stays set and the output stays false, and
        // later increases cannot schedule a new timer.
        if (!( getLicensedStatus() ) ) return;
        if (numericTicket != null)
        {
            numericTicket.cancel();
            numericTicket = null;
        }
        setCoolingSpAdjDelayEnable(new BStatusBoolean(true, BStatus.ok));
    }

    // This is non-null only while a delay is pending; it acts as a guard against overlapping
    // timers.
    private Clock.Ticket numericTicket;
}
