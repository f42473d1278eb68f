/*
 * Derives four fan flow outputs, the properties ending in 1, from four configured flow limits, the
 * AHU mode and a cooling-availability test built from discharge temperature, space temperature and
 * cooling loop. Any change to a watched input on a running, licensed component calls updateValues.
 * That method first copies each input limit into its matching output, then lets the mode switch
 * zero out or keep each one, and finally caps the cooling maximum at the cooling minimum when
 * cooling is judged unavailable. The outputs are written by calling setValue on the status
 * numerics the output getters return, not through the output setters.
 */
package com.callavo.onyxxprobloxx.bloxx;

import com.callavo.onyxxprobloxx.enums.BAhuModeEnum;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The flow properties come in pairs: minOccFlow, maxOccFlow, reheatMinFlow and reheatMaxFlow are
 * the limits that are read, and the same names ending in 1 are the ones written. ahuDat, spaceTemp
 * and coolingLoop only feed the cooling-availability test.
 */
@NiagaraType
@NiagaraProperty(name = "ahuMode",
        type = "BStatusEnum",
        defaultValue = "new BStatusEnum(BAhuModeEnum.occupied, BStatus.ok)",
        flags = 8)
@NiagaraProperty(name = "minOccFlow", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "maxOccFlow", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "reheatMinFlow", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "reheatMaxFlow", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "ahuDat", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "spaceTemp", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "coolingLoop", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "minOccFlow1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "maxOccFlow1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "reheatMinFlow1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })
@NiagaraProperty(name = "reheatMaxFlow1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        })


public class BFanComponent extends BOnyxxProBloxxLicenseComponent {

    //region Property "ahuMode"

    /*+ ahuMode +*/
    public static final Property ahuMode = newProperty(8, new BStatusEnum(BAhuModeEnum.occupied, BStatus.ok),
            null
    );

    public BStatusEnum getAhuMode() {
        return (BStatusEnum) get(ahuMode);
    }

    public void setAhuMode(BStatusEnum v) {
        set(ahuMode, v, null);
    }

    //endregion Property "ahuMode"

    //region Property "minOccFlow"

    /*+ minOccFlow +*/
    public static final Property minOccFlow = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getMinOccFlow() {
        return (BStatusNumeric) get(minOccFlow);
    }

    public void setMinOccFlow(BStatusNumeric v) {
        set(minOccFlow, v, null);
    }

    //endregion Property "minOccFlow"

    //region Property "maxOccFlow"

    /*+ maxOccFlow +*/
    public static final Property maxOccFlow = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getMaxOccFlow() {
        return (BStatusNumeric) get(maxOccFlow);
    }

    public void setMaxOccFlow(BStatusNumeric v) {
        set(maxOccFlow, v, null);
    }

    //endregion Property "maxOccFlow"

    //region Property "reheatMinFlow"

    /*+ reheatMinFlow +*/
    public static final Property reheatMinFlow = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getReheatMinFlow() {
        return (BStatusNumeric) get(reheatMinFlow);
    }

    public void setReheatMinFlow(BStatusNumeric v) {
        set(reheatMinFlow, v, null);
    }

    //endregion Property "reheatMinFlow"

    //region Property "reheatMaxFlow"

    /*+ reheatMaxFlow +*/
    public static final Property reheatMaxFlow = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getReheatMaxFlow() {
        return (BStatusNumeric) get(reheatMaxFlow);
    }

    public void setReheatMaxFlow(BStatusNumeric v) {
        set(reheatMaxFlow, v, null);
    }

    //endregion Property "reheatMaxFlow"

    //region Property "ahuDat"

    /*+ ahuDat +*/
    public static final Property ahuDat = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getAhuDat() {
        return (BStatusNumeric) get(ahuDat);
    }

    public void setAhuDat(BStatusNumeric v) {
        set(ahuDat, v, null);
    }

    //endregion Property "ahuDat"

    //region Property "spaceTemp"

    /*+ spaceTemp +*/
    public static final Property spaceTemp = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getSpaceTemp() {
        return (BStatusNumeric) get(spaceTemp);
    }

    public void setSpaceTemp(BStatusNumeric v) {
        set(spaceTemp, v, null);
    }

    //endregion Property "spaceTemp"

    //region Property "coolingLoop"

    /*+ coolingLoop +*/
    public static final Property coolingLoop = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getCoolingLoop() {
        return (BStatusNumeric) get(coolingLoop);
    }

    public void setCoolingLoop(BStatusNumeric v) {
        set(coolingLoop, v, null);
    }

    //endregion Property "coolingLoop"

    //region Property "minOccFlow1"

    /*+ minOccFlow1 +*/
    public static final Property minOccFlow1 = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getMinOccFlow1() {
        return (BStatusNumeric) get(minOccFlow1);
    }

    public void setMinOccFlow1(BStatusNumeric v) {
        set(minOccFlow1, v, null);
    }

    //endregion Property "minOccFlow1"

    //region Property "maxOccFlow1"

    /*+ maxOccFlow1 +*/
    public static final Property maxOccFlow1 = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getMaxOccFlow1() {
        return (BStatusNumeric) get(maxOccFlow1);
    }

    public void setMaxOccFlow1(BStatusNumeric v) {
        set(maxOccFlow1, v, null);
    }

    //endregion Property "maxOccFlow1"

    //region Property "reheatMinFlow1"

    /*+ reheatMinFlow1 +*/
    public static final Property reheatMinFlow1 = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getReheatMinFlow1() {
        return (BStatusNumeric) get(reheatMinFlow1);
    }

    public void setReheatMinFlow1(BStatusNumeric v) {
        set(reheatMinFlow1, v, null);
    }

    //endregion Property "reheatMinFlow1"

    //region Property "reheatMaxFlow1"

    /*+ reheatMaxFlow1 +*/
    public static final Property reheatMaxFlow1 = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("cubic feet per minute")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getReheatMaxFlow1() {
        return (BStatusNumeric) get(reheatMaxFlow1);
    }

    public void setReheatMaxFlow1(BStatusNumeric v) {
        set(reheatMaxFlow1, v, null);
    }

    //endregion Property "reheatMaxFlow1"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    // Type handle returned by getType, loaded once at class initialization.
    public static final Type TYPE = Sys.loadType(BFanComponent.class);

    //endregion Type


    //==============//
    //              //
    //  DESCRIPTION //
    //              //
    //==============//

    /* This object is intended to change the set points
     * of the AHU fan based on what the mode of the AHU is.
     * This allows for reduced setpoints to the fans during
     * economizer mode and unoccupied mode
     *
     * First instance is until night setback, where the cooling
     * setpoints are limited by the available economizer cooling. */


    @Override
    public void started() {
        // Start-up only defers to the base class; the outputs are not recalculated until a watched
        // input changes.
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
        // Events that arrive while the component is not running, or while getLicensedStatus
        // returns false, leave the outputs as they are; they are only refreshed by a later watched
        // change.
        if (isRunning()) {
            if (!getLicensedStatus()) return;
            // Only input properties are listed; the four outputs are not in this list, so a change
            // to any of them does not start a recalculation.
            if (property == ahuMode
                    || property == minOccFlow
                    || property == maxOccFlow
                    || property == reheatMaxFlow
                    || property == reheatMinFlow
                    || property == reheatMaxFlow
                    || property == ahuDat
                    || property == spaceTemp
                    || property == coolingLoop
            ) {
                // Whichever watched input fired, all four outputs are recomputed together.
                updateValues();
            }
        }
    }

    // Cooling counts as unavailable when the discharge air is warmer than the space and the
    // cooling loop is above CONSTANT_COMP (5). For example, ahuDat 72, spaceTemp 70 and
    // coolingLoop 40 give true, while the same temperatures with coolingLoop 5 give false, because
    // the loop test is strictly greater than.
    private boolean getCoolingUnavailable() {
        return getAhuDat().getNumeric() > getSpaceTemp().getNumeric()
                && getCoolingLoop().getNumeric() > CONSTANT_COMP;
    }

    // Recomputes all four outputs from the current inputs in one pass. The order matters: the mode
    // switch overrides the copied defaults, and the cooling cap then overrides the switch.
    private void updateValues() {
        if (!getLicensedStatus()) return;
        // Only the ordinal of the incoming enum is used; it is rebuilt as a BAhuModeEnum, and the
        // switch below branches on that ordinal.
        BAhuModeEnum ahuMode = BAhuModeEnum.make(getAhuMode().getEnum().getOrdinal());
        // The four configured limits are read once up front, so every branch below works from the
        // same snapshot.
        double clgMax = getMaxOccFlow().getValue();
        double clgMin = getMinOccFlow().getValue();
        double htgMax = getReheatMaxFlow().getValue();
        double htgMin = getReheatMinFlow().getValue();
        // These references come from the output getters, and every later write goes through
        // setValue on them rather than through setMaxOccFlow1 and the other setters.
        BStatusNumeric clgMaxOut = getMaxOccFlow1();
        BStatusNumeric clgMinOut = getMinOccFlow1();
        BStatusNumeric htgMaxOut = getReheatMaxFlow1();
        BStatusNumeric htgMinOut = getReheatMinFlow1();
        // Reads only ahuDat, spaceTemp and coolingLoop, so evaluating it before the output writes
        // does not change its result.
        boolean coolingUnavailable = getCoolingUnavailable();
        // Each output starts equal to its matching limit, and that is what remains for any mode
        // ordinal the switch does not list, such as 0.
        clgMaxOut.setValue(clgMax);
        clgMinOut.setValue(clgMin);
        htgMinOut.setValue(htgMin);
        htgMaxOut.setValue(htgMax);
        switch (ahuMode.getOrdinal()) {
            // The off branch ignores every limit read above, so the values set just before are
            // overwritten.
            case 1:
                //off - set to 0 cooling and 0 heating
                clgMaxOut.setValue(0);
                clgMinOut.setValue(0);
                htgMinOut.setValue(0);
                htgMaxOut.setValue(0);
                break;
            // In economizer mode only the cooling maximum survives: with maxOccFlow 2000, the
            // outputs are 2000 for cooling max and 0 for the other three.
            case 2:
                //econ - set to max cooling minimal heat
                clgMaxOut.setValue(clgMax);
                clgMinOut.setValue(0);
                htgMinOut.setValue(0);
                htgMaxOut.setValue(0);
                break;
            // Ordinals 3 and 4 share one branch by fall-through, so both keep only the reheat
            // maximum; for example, reheatMaxFlow 800 gives 0, 0, 0 and 800.
            case 3:
            case 4:
                //unoc and night setback - set to max heat minimal cooling
                clgMaxOut.setValue(0);
                clgMinOut.setValue(0);
                htgMinOut.setValue(0);
                htgMaxOut.setValue(htgMax);
                break;
            // Occupied keeps the cooling maximum and both reheat limits but still sets the cooling
            // minimum output to 0, so minOccFlow has no effect on the outputs in any listed mode.
            case 5:
                //occ - set to max cooling, range of heating
                clgMaxOut.setValue(clgMax);
                clgMinOut.setValue(0);
                htgMinOut.setValue(htgMin);
                htgMaxOut.setValue(htgMax);
                break;
        }
        // Applied after the switch, so it overrides the mode result: the cooling maximum drops to
        // whatever the cooling minimum output ended at, which is 0 in every listed mode. For
        // example, occupied with maxOccFlow 2000 and cooling unavailable ends with 0, whereas an
        // unlisted ordinal caps it at minOccFlow.
        if (coolingUnavailable) {
            clgMaxOut.setValue(clgMinOut.getValue());
        }
    }

    // Constants

    private final double CONSTANT_COMP = 5;


}
