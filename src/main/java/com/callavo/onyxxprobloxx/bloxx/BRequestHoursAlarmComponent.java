package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Block with one output: requestHoursAlarm is true only when all three strict comparisons hold at
 * once: cumulative percent above threshold, run hours above the minimum, and a multiplier above
 * zero.
 */
@NiagaraType
@NiagaraProperties
({
        // The output flag 8 matches every other property here; the alarm value is written only by
        // changed(), never by links from outside the block.
        @NiagaraProperty
                (
                        name = "requestHoursAlarm",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.TRUE_TEXT",  value = "\"Alarm\""),
                                    @Facet(name = "BFacets.FALSE_TEXT",  value = "\"Normal\"")},
                        flags = 8

                ),

        @NiagaraProperty
                (
                        name = "importanceMultiplier",
                        type = "BStatusNumeric",
                        defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},
                        flags = 8

                ),

        @NiagaraProperty
                (
                        name = "cumulativePercentRequestHours",
                        type = "BStatusNumeric",
                        defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                                    @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},

                        flags = 8

                ),

        @NiagaraProperty
                (
                        name = "alarmThreshold",
                        type = "BStatusNumeric",
                        defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                                    @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},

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
                        name = "minimumRuntimeHoursToAlarm",
                        type = "BStatusNumeric",
                        defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                        facets = { @Facet(name = "BFacets.PRECISION",  value = "BInteger.make(2)")},
                        flags = 8

                ),

})
public class BRequestHoursAlarmComponent
        extends BOnyxxProBloxxLicenseComponent
{
    /*-
    {@literal
       Request Hours Alarm (requestHoursAlarm)
       Control Tasks:
        1. (if cumulative_percent_request_hours > alarm_threshold) AND
        2. (if system_run_hours_total > minimum_runtime_hours_to_alarm) AND
        3. (if importance_multiplier > 0)
            then = true
            else = false
    }
    -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

    //region Property "requestHoursAlarm"
    
    /**
     * Slot for the {@code requestHoursAlarm} property.
     * @see #getRequestHoursAlarm
     * @see #setRequestHoursAlarm
     */
    public static final Property requestHoursAlarm = newProperty(8, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText", "Alarm"), BFacets.make("falseText", "Normal")));
    
    /**
     * Get the {@code requestHoursAlarm} property.
     * @see #requestHoursAlarm
     */
    public BStatusBoolean getRequestHoursAlarm() { return (BStatusBoolean)get(requestHoursAlarm); }
    
    /**
     * Set the {@code requestHoursAlarm} property.
     * @see #requestHoursAlarm
     */
    public void setRequestHoursAlarm(BStatusBoolean v) { set(requestHoursAlarm, v, null); }
    
    //endregion Property "requestHoursAlarm"

    
    //region Property "importanceMultiplier"
    
    /**
     * Slot for the {@code importanceMultiplier} property.
     * @see #getImportanceMultiplier
     * @see #setImportanceMultiplier
     */
    public static final Property importanceMultiplier = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
    
    /**
     * Get the {@code importanceMultiplier} property.
     * @see #importanceMultiplier
     */
    public BStatusNumeric getImportanceMultiplier() { return (BStatusNumeric)get(importanceMultiplier); }
    
    /**
     * Set the {@code importanceMultiplier} property.
     * @see #importanceMultiplier
     */
    public void setImportanceMultiplier(BStatusNumeric v) { set(importanceMultiplier, v, null); }
    
    //endregion Property "importanceMultiplier"
    
    //region Property "cumulativePercentRequestHours"
    
    /**
     * Slot for the {@code cumulativePercentRequestHours} property.
     * @see #getCumulativePercentRequestHours
     * @see #setCumulativePercentRequestHours
     */
    public static final Property cumulativePercentRequestHours = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2))));
    
    /**
     * Get the {@code cumulativePercentRequestHours} property.
     * @see #cumulativePercentRequestHours
     */
    public BStatusNumeric getCumulativePercentRequestHours() { return (BStatusNumeric)get(cumulativePercentRequestHours); }
    
    /**
     * Set the {@code cumulativePercentRequestHours} property.
     * @see #cumulativePercentRequestHours
     */
    public void setCumulativePercentRequestHours(BStatusNumeric v) { set(cumulativePercentRequestHours, v, null); }
    
    //endregion Property "cumulativePercentRequestHours"

    
    //region Property "alarmThreshold"
    
    /**
     * Slot for the {@code alarmThreshold} property.
     * @see #getAlarmThreshold
     * @see #setAlarmThreshold
     */
    public static final Property alarmThreshold = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2))));
    
    /**
     * Get the {@code alarmThreshold} property.
     * @see #alarmThreshold
     */
    public BStatusNumeric getAlarmThreshold() { return (BStatusNumeric)get(alarmThreshold); }
    
    /**
     * Set the {@code alarmThreshold} property.
     * @see #alarmThreshold
     */
    public void setAlarmThreshold(BStatusNumeric v) { set(alarmThreshold, v, null); }
    
    //endregion Property "alarmThreshold"

    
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

    
    //region Property "minimumRuntimeHoursToAlarm"
    
    /**
     * Slot for the {@code minimumRuntimeHoursToAlarm} property.
     * @see #getMinimumRuntimeHoursToAlarm
     * @see #setMinimumRuntimeHoursToAlarm
     */
    public static final Property minimumRuntimeHoursToAlarm = newProperty(8, new BStatusNumeric(0.0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
    
    /**
     * Get the {@code minimumRuntimeHoursToAlarm} property.
     * @see #minimumRuntimeHoursToAlarm
     */
    public BStatusNumeric getMinimumRuntimeHoursToAlarm() { return (BStatusNumeric)get(minimumRuntimeHoursToAlarm); }
    
    /**
     * Set the {@code minimumRuntimeHoursToAlarm} property.
     * @see #minimumRuntimeHoursToAlarm
     */
    public void setMinimumRuntimeHoursToAlarm(BStatusNumeric v) { set(minimumRuntimeHoursToAlarm, v, null); }
    
    //endregion Property "minimumRuntimeHoursToAlarm"

    
    //region Type

    @Override
    public Type getType() { return TYPE; }
    // The Type must be loaded from this class so that getType() and the slot table match the
    // properties declared above.
    public static final Type TYPE = Sys.loadType(BRequestHoursAlarmComponent.class);

    //endregion Type
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on


    @Override
    public void started()
    {
        // Nothing is done at start; the output keeps its last value until one of the five inputs
        // changes while the block is running and licensed.
        super.started();
    }

    // These three flags are recomputed in full on every relevant change, so nothing is carried
    // over between calls; they are fields only for visibility.
    boolean cumGreaterThreshold = false;
    boolean sysGreaterMin = false;
    boolean impGreater = false;

    // The output is recomputed whenever any of the five inputs changes, and the output itself is
    // excluded from the list, so setting it does not recurse.
    @Override
    public void changed(Property p, Context cx)
    {
        // Changes made before the component is running are ignored, so values loaded at startup do
        // not trigger a recomputation until a later input change.
        if (!isRunning()) return;
        // When unlicensed the output is frozen at its last value rather than being forced false.
        if (!( getLicensedStatus() ) ) return;

        // Input statuses are ignored in the comparisons; a faulted or null input still compares by
        // its numeric value.
        if (p == cumulativePercentRequestHours ||
                p == alarmThreshold ||
                p == systemRunHoursTotal ||
                p == minimumRuntimeHoursToAlarm ||
                p == importanceMultiplier )
        {
            // The comparison is strict, so equal values do not alarm; with threshold 10 and
            // cumulative 10.00 the flag is false, while 10.01 makes it true.
            if (getCumulativePercentRequestHours().getNumeric() > getAlarmThreshold().getNumeric())
                cumGreaterThreshold = true;
            else
                cumGreaterThreshold = false;

            // The comparison is strict; with the default minimum of 0, any positive run total
            // satisfies this condition.
            if (getSystemRunHoursTotal().getNumeric() > getMinimumRuntimeHoursToAlarm().getNumeric())
                sysGreaterMin = true;
            else
                sysGreaterMin = false;

            // A multiplier of exactly 0 or any negative value blocks the alarm whatever the other
            // inputs are.
            if (getImportanceMultiplier().getNumeric() > 0.0)
                impGreater = true;
            else
                impGreater = false;

            // The output status is copied from systemRunHoursTotal only, so a bad status on the
            // other inputs does not show on the alarm.
            if (cumGreaterThreshold && sysGreaterMin && impGreater)
                setRequestHoursAlarm(new BStatusBoolean(true, getSystemRunHoursTotal().getStatus()));
            else
                setRequestHoursAlarm(new BStatusBoolean(false, getSystemRunHoursTotal().getStatus()));

        }
    }
}
