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
import javax.baja.sys.BBoolean;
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
 * The reset output pulses true for outputTimeout whenever the global reset is true or run hours
 * exceed the setpoint; it is then cleared by outputTimeoutAction.
 */
@NiagaraType
@NiagaraProperties
({
        // The output, like the inputs, carries flag 8; outputTimeout uses flag 0 and the action
        // uses flag 4.
        @NiagaraProperty
                (
                        name = "resetAccumulatorHours",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.TRUE_TEXT",  value = "\"true\""),
                                    @Facet(name = "BFacets.FALSE_TEXT",  value = "\"false\"")},
                        flags = 8
                ),
        @NiagaraProperty
                (
                        name = "globalResetAccumulatorHours",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.TRUE_TEXT",  value = "\"True\""),
                                    @Facet(name = "BFacets.FALSE_TEXT",  value = "\"False\"")},
                        flags = 8

                ),

        @NiagaraProperty
                (
                        name = "systemRunHoursTotal",
                        type = "BStatusNumeric",
                        defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},
                        flags = 8

                ),

        @NiagaraProperty
                (
                        name = "requestAccumulatorHoursSp",
                        type = "BStatusNumeric",
                        defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"hour\")"),
                                    @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},

                        flags = 8

                ),
        @NiagaraProperty
                (
                        name = "outputTimeout",
                        type = "BRelTime",
                        defaultValue = "BRelTime.makeSeconds(5)",
                        facets =
                                {
                                        @Facet(name = "BFacets.MIN", value = "BRelTime.make(1)"), // Milliseconds
                                        @Facet(name = "BFacets.MAX", value = "BRelTime.makeHours(1)"),
                                        @Facet(name = "BFacets.SHOW_MILLISECONDS",  value = "BBoolean.TRUE")
                                }
                ),
})

@NiagaraAction
(
        name = "outputTimeoutAction",
        flags = 4
)
/*
 *  Reset Accumulator Hours
 *
 *  Control Task(s):
 *      - Mission Statement: Reset zone level request runtime.
        - if (global_accumulator_hours_reset = true at point)
        {  reset_accumulator_hours = true for Output Timeout Delay_Sp then = false }
        - if (system_run_hours_total > request_accumulator_hours_sp)
        {  reset_accumulator_hours = true for Output Timeout Delay_Sp then = false }
 */
public class BResetAccumulatorHoursComponent
        extends BOnyxxProBloxxLicenseComponent
{
    /*-
       {@literal
        Reset Accumulator Hours (resetAccumulatorHours) - Mission Statement: Reset zone level request runtime.
        if global_accumulator_hours_reset == true at point, set reset_accumulator_hours = true for Output_Timeout_Delay_Sp,
        then set reset_accumulator_hours = false.

        If system_run_hours_total > request_accumulator_hours_sp, {set reset_accumulator_hours = true for Output_Timeout_Delay_Sp,
        then set reset_accumulator_hours = false.
       }
       -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

    //region Property "resetAccumulatorHours"
    
    /**
     * Slot for the {@code resetAccumulatorHours} property.
     * @see #getResetAccumulatorHours
     * @see #setResetAccumulatorHours
     */
    public static final Property resetAccumulatorHours = newProperty(8, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText", "true"), BFacets.make("falseText", "false")));
    
    /**
     * Get the {@code resetAccumulatorHours} property.
     * @see #resetAccumulatorHours
     */
    public BStatusBoolean getResetAccumulatorHours() { return (BStatusBoolean)get(resetAccumulatorHours); }
    
    /**
     * Set the {@code resetAccumulatorHours} property.
     * @see #resetAccumulatorHours
     */
    public void setResetAccumulatorHours(BStatusBoolean v) { set(resetAccumulatorHours, v, null); }
    
    //endregion Property "resetAccumulatorHours"

    
    //region Property "globalResetAccumulatorHours"
    
    /**
     * Slot for the {@code globalResetAccumulatorHours} property.
     * @see #getGlobalResetAccumulatorHours
     * @see #setGlobalResetAccumulatorHours
     */
    public static final Property globalResetAccumulatorHours = newProperty(8, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText", "True"), BFacets.make("falseText", "False")));
    
    /**
     * Get the {@code globalResetAccumulatorHours} property.
     * @see #globalResetAccumulatorHours
     */
    public BStatusBoolean getGlobalResetAccumulatorHours() { return (BStatusBoolean)get(globalResetAccumulatorHours); }
    
    /**
     * Set the {@code globalResetAccumulatorHours} property.
     * @see #globalResetAccumulatorHours
     */
    public void setGlobalResetAccumulatorHours(BStatusBoolean v) { set(globalResetAccumulatorHours, v, null); }
    
    //endregion Property "globalResetAccumulatorHours"

    
    //region Property "systemRunHoursTotal"
    
    /**
     * Slot for the {@code systemRunHoursTotal} property.
     * @see #getSystemRunHoursTotal
     * @see #setSystemRunHoursTotal
     */
    public static final Property systemRunHoursTotal = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
    
    /**
     * Get the {@code systemRunHoursTotal} property.
     * @see #systemRunHoursTotal
     */
    public BStatusNumeric getSystemRunHoursTotal() { return (BStatusNumeric)get(systemRunHoursTotal); }
    
    /**
     * Set the {@code systemRunHoursTotal} property.
     * @see #systemRunHoursTotal
     */
    public void setSystemRunHoursTotal(BStatusNumeric v) { set(systemRunHoursTotal, v, null); }
    
    //endregion Property "systemRunHoursTotal"

    
    //region Property "requestAccumulatorHoursSp"
    
    /**
     * Slot for the {@code requestAccumulatorHoursSp} property.
     * @see #getRequestAccumulatorHoursSp
     * @see #setRequestAccumulatorHoursSp
     */
    public static final Property requestAccumulatorHoursSp = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("hour")), BFacets.make("precision", BInteger.make(2))));
    
    /**
     * Get the {@code requestAccumulatorHoursSp} property.
     * @see #requestAccumulatorHoursSp
     */
    public BStatusNumeric getRequestAccumulatorHoursSp() { return (BStatusNumeric)get(requestAccumulatorHoursSp); }
    
    /**
     * Set the {@code requestAccumulatorHoursSp} property.
     * @see #requestAccumulatorHoursSp
     */
    public void setRequestAccumulatorHoursSp(BStatusNumeric v) { set(requestAccumulatorHoursSp, v, null); }
    
    //endregion Property "requestAccumulatorHoursSp"

    
    //region Property "outputTimeout"
    
    /**
     * Slot for the {@code outputTimeout} property.
     * @see #getOutputTimeout
     * @see #setOutputTimeout
     */
    public static final Property outputTimeout = newProperty(0, BRelTime.makeSeconds(5), BFacets.make(BFacets.make(BFacets.make("min", BRelTime.make(1L)), BFacets.make("max", BRelTime.makeHours(1))), BFacets.make("showMilliseconds", BBoolean.TRUE)));
    
    /**
     * Get the {@code outputTimeout} property.
     * @see #outputTimeout
     */
    public BRelTime getOutputTimeout() { return (BRelTime)get(outputTimeout); }
    
    /**
     * Set the {@code outputTimeout} property.
     * @see #outputTimeout
     */
    public void setOutputTimeout(BRelTime v) { set(outputTimeout, v, null); }
    
    //endregion Property "outputTimeout"

    
    //region Action "outputTimeoutAction"
    
    /**
     * Slot for the {@code outputTimeoutAction} action.
     * @see #outputTimeoutAction()
     */
    public static final Action outputTimeoutAction = newAction(4, null);
    
    /** Invoke the {@code outputTimeoutAction} action. */
    public void outputTimeoutAction() { invoke(outputTimeoutAction, null, null); }
    
    //endregion Action "outputTimeoutAction"

    
    //region Type

    @Override
    public Type getType() { return TYPE; }
    // The Type must be loaded from this class so that the properties and the outputTimeoutAction
    // slot are found by the framework.
    public static final Type TYPE = Sys.loadType(BResetAccumulatorHoursComponent.class);

    //endregion Type
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on

    @Override
    public void started()
    {
        // No timer is scheduled at start; the first pulse needs an input change after the
        // component is running.
        super.started();
    }

    // Only the global reset, the run total and the setpoint trigger evaluation; changing
    // outputTimeout has no effect on a pulse that is already running.
    @Override
    public void changed(Property p, Context cx)
    {
        // Changes seen before running, or while unlicensed, are dropped rather than queued.
        if (!(isRunning())) return;
        if (!( getLicensedStatus() ) ) return;

        if (p == globalResetAccumulatorHours ||
                p == systemRunHoursTotal ||
                p == requestAccumulatorHoursSp)
        {
            // The comparison is strict: with a setpoint of 100 h, a total of 100.00 does not reset
            // and 100.01 does.
            if (getSystemRunHoursTotal().getNumeric() > getRequestAccumulatorHoursSp().getNumeric())
                systemGreaterSp = true;
            else
                systemGreaterSp = false;

            // No branch sets the output false here; only the timer action clears it, so a false
            // condition never ends a pulse early.
            if (getGlobalResetAccumulatorHours().getBoolean() || systemGreaterSp)
            {
                // The status comes from the global reset input even when the pulse is caused by
                // the run-hours comparison.
                setResetAccumulatorHours(
                        new BStatusBoolean(true, getGlobalResetAccumulatorHours().getStatus()));

                // Cancelling first means repeated triggers restart the pulse instead of stacking
                // timers; while the condition stays true, each input change extends the true
                // period by another outputTimeout.
                if (ticket != null) ticket.cancel();

                // The delay is a one-shot BRelTime, 5 s by default; the facets allow 1 ms up to 1
                // h.
                ticket = Clock.schedule(this, getOutputTimeout(), outputTimeoutAction, null);
            }
        }
    }

    // This is the timer callback; it drops the pulse back to false, and a later trigger schedules
    // a new one.
    public void doOutputTimeoutAction(Context cx)
    {
        // If the license is lost during a pulse, the output stays true, because this return skips
        // the clear.
        if (!( getLicensedStatus() ) ) return;
        // The ticket is not cleared here; the fired ticket is only replaced or cancelled on the
        // next trigger.
        setResetAccumulatorHours(new BStatusBoolean(false,
                getGlobalResetAccumulatorHours().getStatus()));
    }

    // This holds at most one pending pulse-end timer for this instance.
    private Clock.Ticket ticket = null;
    // This flag is recomputed on each evaluation; it is a field only so it can be inspected.
    boolean systemGreaterSp = false;
}
