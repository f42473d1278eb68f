/*
 * Turns a heating valve position into a weighted request value with hysteresis. The output is set
 * to the importance multiplier once the valve rises above the set position, and to 0 once it falls
 * below the reset position; between the two it keeps its last value. Each change to the valve,
 * either threshold or the multiplier on a running, licensed component re-runs both comparisons,
 * and the output carries the valve's status.
 */
package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * All defaults are 0, so until importanceMultiplier is configured a triggered request still
 * produces 0. The valve and both thresholds share a percent unit.
 */
@NiagaraType
@NiagaraProperty(name = "hotWaterPlantRequests", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
)
@NiagaraProperty(name = "heatingValve", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        }
)
@NiagaraProperty(name = "heatingPlantSetPosition", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        }
)
@NiagaraProperty(name = "heatingPlantResetPosition", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        }
)
@NiagaraProperty(name = "importanceMultiplier", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
)
public class BHotWaterPlantRequestsComponent extends BOnyxxProBloxxLicenseComponent {


    //region Property "hotWaterPlantRequests"

    /*+ hotWaterPlantRequests +*/
    public static final Property hotWaterPlantRequests = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make("precision", BInteger.make(2))
    );

    public BStatusNumeric getHotWaterPlantRequests() {
        return (BStatusNumeric) get(hotWaterPlantRequests);
    }

    public void setHotWaterPlantRequests(BStatusNumeric v) {
        set(hotWaterPlantRequests, v, null);
    }

    //endregion Property "hotWaterPlantRequests"

    //region Property "heatingValve"

    /*+ heatingValve +*/
    public static final Property heatingValve = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getHeatingValve() {
        return (BStatusNumeric) get(heatingValve);
    }

    public void setHeatingValve(BStatusNumeric v) {
        set(heatingValve, v, null);
    }

    //endregion Property "heatingValve"

    //region Property "heatingPlantSetPosition"

    /*+ heatingPlantSetPosition +*/
    public static final Property heatingPlantSetPosition = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getHeatingPlantSetPosition() {
        return (BStatusNumeric) get(heatingPlantSetPosition);
    }

    public void setHeatingPlantSetPosition(BStatusNumeric v) {
        set(heatingPlantSetPosition, v, null);
    }

    //endregion Property "heatingPlantSetPosition"

    //region Property "heatingPlantResetPosition"

    /*+ heatingPlantResetPosition +*/
    public static final Property heatingPlantResetPosition = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getHeatingPlantResetPosition() {
        return (BStatusNumeric) get(heatingPlantResetPosition);
    }

    public void setHeatingPlantResetPosition(BStatusNumeric v) {
        set(heatingPlantResetPosition, v, null);
    }

    //endregion Property "heatingPlantResetPosition"

    //region Property "importanceMultiplier"

    /*+ importanceMultiplier +*/
    public static final Property importanceMultiplier = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make("precision", BInteger.make(2))
    );

    public BStatusNumeric getImportanceMultiplier() {
        return (BStatusNumeric) get(importanceMultiplier);
    }

    public void setImportanceMultiplier(BStatusNumeric v) {
        set(importanceMultiplier, v, null);
    }
//endregion Property "importanceMultiplier"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHotWaterPlantRequestsComponent.class);

    //endregion Type


    //==============//
    //              //
    //  DESCRIPTION //
    //              //
    //==============//

    /*This intention of this object is to turn the heating valve positions
     *into 1s and 0s to be used in demand scheduling*/


    @Override
    public void started() {
        // Start-up only runs the base behaviour; no comparison is made until a watched input
        // changes.
        super.started();
    }

    /*
     * Changed event watches inputs
     *
     * This will set the outputs based off of the inputs
     * if a certain input changes
     */

    @Override
    public void changed(Property property, Context context) {
        // Nothing is evaluated while the component is stopped or unlicensed, so the output holds
        // its prior value until a later watched change.
        if (!isRunning()) return;
        if (!getLicensedStatus()) return;
        // hotWaterPlantRequests is not in this list, so the writes below do not re-enter the
        // comparison.
        if (property == heatingValve
                || property == heatingPlantSetPosition
                || property == heatingPlantResetPosition
                || property == importanceMultiplier) {
            // The test is strictly greater than the set position. For example, with set 50, reset
            // 20 and multiplier 3: valve 60 gives 3, valve 35 matches neither test and leaves 3 in
            // place, and valve 10 gives 0.
            if (getHeatingValve().getNumeric() > getHeatingPlantSetPosition().getNumeric()) {
                // true_value is 1, so the written request equals the multiplier; for example, 1 *
                // 2.5 = 2.5.
                setHotWaterPlantRequests(new BStatusNumeric(true_value * getImportanceMultiplier().getNumeric(), getHeatingValve().getStatus()));
            }
            // This test follows the set test rather than sitting in an else. If the reset position
            // is above the set position, a valve between them satisfies both tests, and this 0
            // write is the one that remains.
            if (getHeatingValve().getNumeric() < getHeatingPlantResetPosition().getNumeric()) {
                // false_value is 0, so this writes 0 whatever the multiplier is, keeping the
                // status of the valve input.
                setHotWaterPlantRequests(new BStatusNumeric(false_value * getImportanceMultiplier().getNumeric(), getHeatingValve().getStatus()));
            }
        }
    }

    // Left empty, so no work is done at steady state; the output is only updated from changed.
    @Override
    public void atSteadyState() {

    }


    // Factors applied to importanceMultiplier for the on and off request states; changing them
    // changes what both writes produce.
    private double true_value = 1;
    private double false_value = 0;
}
