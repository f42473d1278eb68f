package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperties( {
        @NiagaraProperty(
                name = "coolingSatRequests",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
                }
        )
        , @NiagaraProperty(
                name = "coolingSpAdjDelayEnable",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.TRUE_TEXT", value = "\"Enabled\""),
                        @Facet(name = "BFacets.FALSE_TEXT", value = "\"Disabled\"")
                }
        )
        , @NiagaraProperty(
                name = "vavEna",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.TRUE_TEXT", value = "\"Enabled\""),
                        @Facet(name = "BFacets.FALSE_TEXT", value = "\"Disabled\"")
                }
        )
        , @NiagaraProperty(
                name = "RequestEnable",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.TRUE_TEXT", value = "\"Enabled\""),
                        @Facet(name = "BFacets.FALSE_TEXT", value = "\"Disabled\"")
                }
        )
        , @NiagaraProperty(
                name = "coolingLoop",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingLevel3TempSp",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingLevel3Delay",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "spaceTemp",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingSetpoint",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingLevel2TempSp",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingLevel2Delay",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingLoopSetPosition",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingLoopResetPosition",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {
                        @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "importanceMultiplier",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {@Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingRequestsA",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {@Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingRequestsB",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {@Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )
        , @NiagaraProperty(
                name = "coolingRequestsC",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                flags = Flags.SUMMARY,
                facets = {@Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")}
        )

}
)
@NiagaraActions({
        // These actions are hidden and invoked only by the scheduled timers, to raise requests A
        // and B after their delays.
        @NiagaraAction(name = "delayATimeout", flags = Flags.HIDDEN)
        ,@NiagaraAction(name = "delayBTimeout", flags = Flags.HIDDEN)}
)

public class BCoolingSatRequestsComponent extends BOnyxxProBloxxLicenseComponent {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
// Properties
///////////////////////////////////////////////////////////////
// coolingSatRequests
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingSatRequests} property.
     *
     * @see #getCoolingSatRequests
     * @see #setCoolingSatRequests
     */
    public static final Property coolingSatRequests = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.PRECISION, BInteger.make(2)));

    /**
     * Get the {@code coolingSatRequests} property.
     *
     * @see #coolingSatRequests
     */
    public BStatusNumeric getCoolingSatRequests()
    {
        return (BStatusNumeric)get(coolingSatRequests);
    }

    /**
     * Set the {@code coolingSatRequests} property.
     *
     * @see #coolingSatRequests
     */
    public void setCoolingSatRequests(BStatusNumeric v)
    {
        set(coolingSatRequests, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingSpAdjDelayEnable
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingSpAdjDelayEnable} property.
     *
     * @see #getCoolingSpAdjDelayEnable
     * @see #setCoolingSpAdjDelayEnable
     */
    public static final Property coolingSpAdjDelayEnable = newProperty(Flags.SUMMARY, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make(BFacets.TRUE_TEXT, "Enabled"), BFacets.make(BFacets.FALSE_TEXT, "Disabled")));

    /**
     * Get the {@code coolingSpAdjDelayEnable} property.
     *
     * @see #coolingSpAdjDelayEnable
     */
    public BStatusBoolean getCoolingSpAdjDelayEnable()
    {
        return (BStatusBoolean)get(coolingSpAdjDelayEnable);
    }

    /**
     * Set the {@code coolingSpAdjDelayEnable} property.
     *
     * @see #coolingSpAdjDelayEnable
     */
    public void setCoolingSpAdjDelayEnable(BStatusBoolean v)
    {
        set(coolingSpAdjDelayEnable, v, null);
    }

///////////////////////////////////////////////////////////////
// vavEna
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code vavEna} property.
     *
     * @see #getVavEna
     * @see #setVavEna
     */
    public static final Property vavEna = newProperty(Flags.SUMMARY, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make(BFacets.TRUE_TEXT, "Enabled"), BFacets.make(BFacets.FALSE_TEXT, "Disabled")));

    /**
     * Get the {@code vavEna} property.
     *
     * @see #vavEna
     */
    public BStatusBoolean getVavEna()
    {
        return (BStatusBoolean)get(vavEna);
    }

    /**
     * Set the {@code vavEna} property.
     *
     * @see #vavEna
     */
    public void setVavEna(BStatusBoolean v)
    {
        set(vavEna, v, null);
    }

///////////////////////////////////////////////////////////////
// RequestEnable
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code RequestEnable} property.
     *
     * @see #getRequestEnable
     * @see #setRequestEnable
     */
    public static final Property RequestEnable = newProperty(Flags.SUMMARY, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make(BFacets.TRUE_TEXT, "Enabled"), BFacets.make(BFacets.FALSE_TEXT, "Disabled")));

    /**
     * Get the {@code RequestEnable} property.
     *
     * @see #RequestEnable
     */
    public BStatusBoolean getRequestEnable()
    {
        return (BStatusBoolean)get(RequestEnable);
    }

    /**
     * Set the {@code RequestEnable} property.
     *
     * @see #RequestEnable
     */
    public void setRequestEnable(BStatusBoolean v)
    {
        set(RequestEnable, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLoop
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLoop} property.
     *
     * @see #getCoolingLoop
     * @see #setCoolingLoop
     */
    public static final Property coolingLoop = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLoop} property.
     *
     * @see #coolingLoop
     */
    public BStatusNumeric getCoolingLoop()
    {
        return (BStatusNumeric)get(coolingLoop);
    }

    /**
     * Set the {@code coolingLoop} property.
     *
     * @see #coolingLoop
     */
    public void setCoolingLoop(BStatusNumeric v)
    {
        set(coolingLoop, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLevel3TempSp
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLevel3TempSp} property.
     *
     * @see #getCoolingLevel3TempSp
     * @see #setCoolingLevel3TempSp
     */
    public static final Property coolingLevel3TempSp = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("fahrenheit")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLevel3TempSp} property.
     *
     * @see #coolingLevel3TempSp
     */
    public BStatusNumeric getCoolingLevel3TempSp()
    {
        return (BStatusNumeric)get(coolingLevel3TempSp);
    }

    /**
     * Set the {@code coolingLevel3TempSp} property.
     *
     * @see #coolingLevel3TempSp
     */
    public void setCoolingLevel3TempSp(BStatusNumeric v)
    {
        set(coolingLevel3TempSp, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLevel3Delay
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLevel3Delay} property.
     *
     * @see #getCoolingLevel3Delay
     * @see #setCoolingLevel3Delay
     */
    public static final Property coolingLevel3Delay = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("minute")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLevel3Delay} property.
     *
     * @see #coolingLevel3Delay
     */
    public BStatusNumeric getCoolingLevel3Delay()
    {
        return (BStatusNumeric)get(coolingLevel3Delay);
    }

    /**
     * Set the {@code coolingLevel3Delay} property.
     *
     * @see #coolingLevel3Delay
     */
    public void setCoolingLevel3Delay(BStatusNumeric v)
    {
        set(coolingLevel3Delay, v, null);
    }

///////////////////////////////////////////////////////////////
// spaceTemp
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code spaceTemp} property.
     *
     * @see #getSpaceTemp
     * @see #setSpaceTemp
     */
    public static final Property spaceTemp = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("fahrenheit")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code spaceTemp} property.
     *
     * @see #spaceTemp
     */
    public BStatusNumeric getSpaceTemp()
    {
        return (BStatusNumeric)get(spaceTemp);
    }

    /**
     * Set the {@code spaceTemp} property.
     *
     * @see #spaceTemp
     */
    public void setSpaceTemp(BStatusNumeric v)
    {
        set(spaceTemp, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingSetpoint
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingSetpoint} property.
     *
     * @see #getCoolingSetpoint
     * @see #setCoolingSetpoint
     */
    public static final Property coolingSetpoint = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("fahrenheit")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingSetpoint} property.
     *
     * @see #coolingSetpoint
     */
    public BStatusNumeric getCoolingSetpoint()
    {
        return (BStatusNumeric)get(coolingSetpoint);
    }

    /**
     * Set the {@code coolingSetpoint} property.
     *
     * @see #coolingSetpoint
     */
    public void setCoolingSetpoint(BStatusNumeric v)
    {
        set(coolingSetpoint, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLevel2TempSp
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLevel2TempSp} property.
     *
     * @see #getCoolingLevel2TempSp
     * @see #setCoolingLevel2TempSp
     */
    public static final Property coolingLevel2TempSp = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("fahrenheit")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLevel2TempSp} property.
     *
     * @see #coolingLevel2TempSp
     */
    public BStatusNumeric getCoolingLevel2TempSp()
    {
        return (BStatusNumeric)get(coolingLevel2TempSp);
    }

    /**
     * Set the {@code coolingLevel2TempSp} property.
     *
     * @see #coolingLevel2TempSp
     */
    public void setCoolingLevel2TempSp(BStatusNumeric v)
    {
        set(coolingLevel2TempSp, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLevel2Delay
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLevel2Delay} property.
     *
     * @see #getCoolingLevel2Delay
     * @see #setCoolingLevel2Delay
     */
    public static final Property coolingLevel2Delay = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("minute")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLevel2Delay} property.
     *
     * @see #coolingLevel2Delay
     */
    public BStatusNumeric getCoolingLevel2Delay()
    {
        return (BStatusNumeric)get(coolingLevel2Delay);
    }

    /**
     * Set the {@code coolingLevel2Delay} property.
     *
     * @see #coolingLevel2Delay
     */
    public void setCoolingLevel2Delay(BStatusNumeric v)
    {
        set(coolingLevel2Delay, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLoopSetPosition
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLoopSetPosition} property.
     *
     * @see #getCoolingLoopSetPosition
     * @see #setCoolingLoopSetPosition
     */
    public static final Property coolingLoopSetPosition = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLoopSetPosition} property.
     *
     * @see #coolingLoopSetPosition
     */
    public BStatusNumeric getCoolingLoopSetPosition()
    {
        return (BStatusNumeric)get(coolingLoopSetPosition);
    }

    /**
     * Set the {@code coolingLoopSetPosition} property.
     *
     * @see #coolingLoopSetPosition
     */
    public void setCoolingLoopSetPosition(BStatusNumeric v)
    {
        set(coolingLoopSetPosition, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingLoopResetPosition
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingLoopResetPosition} property.
     *
     * @see #getCoolingLoopResetPosition
     * @see #setCoolingLoopResetPosition
     */
    public static final Property coolingLoopResetPosition = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")),BFacets.make(BFacets.PRECISION,BInteger.make(2))));

    /**
     * Get the {@code coolingLoopResetPosition} property.
     *
     * @see #coolingLoopResetPosition
     */
    public BStatusNumeric getCoolingLoopResetPosition()
    {
        return (BStatusNumeric)get(coolingLoopResetPosition);
    }

    /**
     * Set the {@code coolingLoopResetPosition} property.
     *
     * @see #coolingLoopResetPosition
     */
    public void setCoolingLoopResetPosition(BStatusNumeric v)
    {
        set(coolingLoopResetPosition, v, null);
    }

///////////////////////////////////////////////////////////////
// importanceMultiplier
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code importanceMultiplier} property.
     *
     * @see #getImportanceMultiplier
     * @see #setImportanceMultiplier
     */
    public static final Property importanceMultiplier = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.PRECISION,BInteger.make(2)));

    /**
     * Get the {@code importanceMultiplier} property.
     *
     * @see #importanceMultiplier
     */
    public BStatusNumeric getImportanceMultiplier()
    {
        return (BStatusNumeric)get(importanceMultiplier);
    }

    /**
     * Set the {@code importanceMultiplier} property.
     *
     * @see #importanceMultiplier
     */
    public void setImportanceMultiplier(BStatusNumeric v)
    {
        set(importanceMultiplier, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingRequestsA
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingRequestsA} property.
     *
     * @see #getCoolingRequestsA
     * @see #setCoolingRequestsA
     */
    public static final Property coolingRequestsA = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.PRECISION,BInteger.make(2)));

    /**
     * Get the {@code coolingRequestsA} property.
     *
     * @see #coolingRequestsA
     */
    public BStatusNumeric getCoolingRequestsA()
    {
        return (BStatusNumeric)get(coolingRequestsA);
    }

    /**
     * Set the {@code coolingRequestsA} property.
     *
     * @see #coolingRequestsA
     */
    public void setCoolingRequestsA(BStatusNumeric v)
    {
        set(coolingRequestsA, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingRequestsB
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingRequestsB} property.
     *
     * @see #getCoolingRequestsB
     * @see #setCoolingRequestsB
     */
    public static final Property coolingRequestsB = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.PRECISION,BInteger.make(2)));

    /**
     * Get the {@code coolingRequestsB} property.
     *
     * @see #coolingRequestsB
     */
    public BStatusNumeric getCoolingRequestsB()
    {
        return (BStatusNumeric)get(coolingRequestsB);
    }

    /**
     * Set the {@code coolingRequestsB} property.
     *
     * @see #coolingRequestsB
     */
    public void setCoolingRequestsB(BStatusNumeric v)
    {
        set(coolingRequestsB, v, null);
    }

///////////////////////////////////////////////////////////////
// coolingRequestsC
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code coolingRequestsC} property.
     *
     * @see #getCoolingRequestsC
     * @see #setCoolingRequestsC
     */
    public static final Property coolingRequestsC = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.PRECISION,BInteger.make(2)));

    /**
     * Get the {@code coolingRequestsC} property.
     *
     * @see #coolingRequestsC
     */
    public BStatusNumeric getCoolingRequestsC()
    {
        return (BStatusNumeric)get(coolingRequestsC);
    }

    /**
     * Set the {@code coolingRequestsC} property.
     *
     * @see #coolingRequestsC
     */
    public void setCoolingRequestsC(BStatusNumeric v)
    {
        set(coolingRequestsC, v, null);
    }

// Actions
///////////////////////////////////////////////////////////////
// delayATimeout
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code delayATimeout} action.
     *
     * @see #delayATimeout()
     */
    public static final Action delayATimeout = newAction(Flags.HIDDEN, null);

    /**
     * Invoke the {@code delayATimeout} action.
     *
     * @see #delayATimeout
     */
    public void delayATimeout() {         invoke(delayATimeout, null, null); }

///////////////////////////////////////////////////////////////
// delayBTimeout
///////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code delayBTimeout} action.
     *
     * @see #delayBTimeout()
     */
    public static final Action delayBTimeout = newAction(Flags.HIDDEN, null);

    /**
     * Invoke the {@code delayBTimeout} action.
     *
     * @see #delayBTimeout
     */
    public void delayBTimeout() {         invoke(delayBTimeout, null, null); }

//region Type

    @Override
    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE = Sys.loadType(BCoolingSatRequestsComponent.class);

//endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////
// Component
//////////////////////////////////////////////////////////////

    public void started()
    {
        // Nothing is computed at start. Outputs keep their saved values until a watched input
        // changes.
        super.started();
    }

    // Inputs are read with getNumeric and getBoolean only. Their status flags do not affect the
    // result, and every output is written with status ok.
    public void changed(Property property, Context context)
    {
        // Changes that arrive while the component is not running are ignored. That covers values
        // loaded at startup, so nothing is computed until an input changes after start.
        if (!isRunning())
            return;
        // Without a license, no derived flag, timer or output is touched. The outputs keep
        // whatever values they last held.
        if(getLicensedStatus() == false)
            return;

        // Only these inputs rerun the request logic. A change to an output or to
        // importanceMultiplier does not reschedule either delay. Each rerun rebuilds all the
        // derived flags from the current input values.
        if (property == coolingSpAdjDelayEnable ||
                property == vavEna ||
                property == RequestEnable ||
                property == coolingLoop ||
                property == coolingLevel3Delay ||
                property == coolingLevel3TempSp ||
                property == spaceTemp ||
                property == coolingSetpoint ||
                property == coolingLevel2TempSp ||
                property == coolingLevel2Delay ||
                property == coolingLoopSetPosition ||
                property == coolingLoopResetPosition
        ) {

            //Cooling loop is greater than 85% (coolingLoopGreaterThan)
            if(getCoolingLoop().getNumeric() > COOLING_LOOP_GREATER_THAN_VALUE)
                coolingLoopGreaterThan = true;
            else
                coolingLoopGreaterThan = false;

            //Cooling loop > 85% And VAV enable = On And request enable = On And setpoint adjust delay enable = On
            // (coolingVavRequestEnableAnd)
            if(getCoolingSpAdjDelayEnable().getBoolean() &&
                    getVavEna().getBoolean() &&
                    getRequestEnable().getBoolean() &&
                    coolingLoopGreaterThan)
                coolingVavRequestEnableAnd = true;
            else
                coolingVavRequestEnableAnd = false;

            //Space temp above cooling setpoint >= coolingLevel3TempSp [spaceTempGreaterLevel3]
            //Space temp above cooling setpoint >= coolingLevel2TempSp [spaceTempGreaterLevel2]

            spaceTempSpDelta = (getSpaceTemp().getNumeric() - getCoolingSetpoint().getNumeric());

            // The comparison is inclusive. With spaceTemp 76 and coolingSetpoint 74, the delta is
            // 2. A level 3 threshold of 3 is not met, but a level 2 threshold of 2 is.
            if(spaceTempSpDelta >= getCoolingLevel3TempSp().getNumeric())
                spaceTempGreaterLevel3 = true;
            else
                spaceTempGreaterLevel3 = false;
            if(spaceTempSpDelta >= getCoolingLevel2TempSp().getNumeric())
                spaceTempGreaterLevel2 = true;
            else
                spaceTempGreaterLevel2 = false;

            //After the level 3 delay (minutes) set request A (coolingRequestsA)
            if(property != coolingLevel2TempSp && property != coolingLevel2Delay)
            {
                // While the condition holds, a timer is started only if none is pending and request
                // A is not yet raised. The full level 3 delay is therefore counted from when the
                // condition first became true.
                if (coolingVavRequestEnableAnd && spaceTempGreaterLevel3) {
                    // Scheduling only when no ticket is held keeps at most one level 3 timer
                    // pending. Otherwise two timeouts could fire for one request.
                    // delay is in minutes, converted to milliseconds
                    if (ticketDelayA == null && !level3And)
                        ticketDelayA = Clock.schedule(this, BRelTime.make((long) (60000.0 * getCoolingLevel3Delay().getNumeric())), delayATimeout, null);
                } else {
                    // When the condition drops, the pending timeout is cancelled before request A
                    // is cleared. This stops a late timeout from setting request A back to 3 after
                    // it was reset.
                    if (ticketDelayA != null) {
                        ticketDelayA.cancel();
                        ticketDelayA = null;
                    }
                    level3And = false;
                    setCoolingRequestsA(new BStatusNumeric(0, BStatus.ok));
                }
            }

            //After the level 2 delay (minutes) set request B (coolingRequestsB)
            if(property != coolingLevel3TempSp && property != coolingLevel3Delay)
            {
                // This has the same scheduling rule as request A. The level 2 delay is counted from
                // when the condition first became true. For example, a coolingLevel2Delay of
                // 2.5 minutes schedules 150000 ms.
                if(coolingVavRequestEnableAnd && spaceTempGreaterLevel2) {
                    // delay is in minutes, converted to milliseconds
                    if (ticketDelayB == null && !level2And)
                        ticketDelayB = Clock.schedule(this, BRelTime.make((long)(60000.0 * getCoolingLevel2Delay().getNumeric())), delayBTimeout, null);
                }
                else
                {
                    // The pending level 2 timeout is cancelled so it cannot set request B after
                    // the reset below.
                    if (ticketDelayB != null) {
                        ticketDelayB.cancel();
                        ticketDelayB = null;
                    }
                    level2And = false;
                    setCoolingRequestsB(new BStatusNumeric(0, BStatus.ok));
                }
            }

            //Latch on above the set position, release below the reset position
            if(getCoolingLoop().getNumeric() > getCoolingLoopSetPosition().getNumeric())
                coolingLoopGreaterThanSetNotLessThanReset = true;
            // The reset test runs after the set test, so it wins when both are true. This happens
            // if the reset position is above the set position and the loop lies between them. With
            // set 90 and reset 80, a loop value of 95 latches on, 85 keeps the previous state, and
            // 79 releases.
            if(getCoolingLoop().getNumeric() < getCoolingLoopResetPosition().getNumeric())
                coolingLoopGreaterThanSetNotLessThanReset = false;

            //set request C (coolingRequestsC)
            if( coolingLoopGreaterThanSetNotLessThanReset && coolingVavRequestEnableAnd)
                setCoolingRequestsC(new BStatusNumeric(COOLING_REQUEST_C_VALUE, BStatus.ok));
            else
                setCoolingRequestsC(new BStatusNumeric(0, BStatus.ok));

            // Requests A and B may have changed above, so the combined output is recomputed here.
            // Their timed paths recompute it again when they fire.
            updateOutput();
        }
        // A multiplier change only rescales the current highest request. It does not rerun the
        // request logic or touch the timers.
        if (property == importanceMultiplier)
            updateOutput();
        }
    // This runs when the level 3 timer fires. It only raises request A. Request A is cleared again
    // by the changed logic once the level 3 condition no longer holds.
    public void doDelayATimeout(Context cx)
    {
        // An unlicensed timeout leaves request A and the ticket as they are.
        if (getLicensedStatus() == false)
            return;

        level3And = true;
        setCoolingRequestsA(new BStatusNumeric(COOLING_REQUEST_A_VALUE, BStatus.ok));//set request A (coolingRequestsA)
        updateOutput();
        // The ticket is dropped only once it has expired, so the changed logic can still tell that
        // a delay was scheduled.
        if (ticketDelayA != null && ticketDelayA.isExpired())
            ticketDelayA = null;
    }

    // This runs when the level 2 timer fires and raises request B to 2. Clearing is left to the
    // changed logic.
    public void doDelayBTimeout(Context cx) {
        if (getLicensedStatus() == false)
            return;

        level2And = true;
        setCoolingRequestsB(new BStatusNumeric(COOLING_REQUEST_B_VALUE, BStatus.ok));//set request B (coolingRequestsB)
        updateOutput();
        // The ticket is dropped only once it has expired, the same as for request A.
        if (ticketDelayB != null && ticketDelayB.isExpired())
            ticketDelayB = null;
    }
    // The output is the largest of requests A, B and C, scaled by importanceMultiplier. With A at
    // 0, B at 2, C at 1 and a multiplier of 1.5, the output is 3.0. The multiplier defaults to 0,
    // so the output stays 0 until it is set.
    private void updateOutput()
    {
        if (getLicensedStatus() == false)
            return;

        // Requests are never negative on the paths shown, since each is 0 or its fixed value.
        // Starting from request C is therefore enough to find the maximum.
        double output = 0.00;
        //Highest request wins
        output = getCoolingRequestsC().getNumeric();
        if(getCoolingRequestsB().getNumeric() > output)
            output = getCoolingRequestsB().getNumeric();
        if(getCoolingRequestsA().getNumeric() > output)
            output = getCoolingRequestsA().getNumeric();

        // Any status on importanceMultiplier is ignored here. Only its numeric value scales the
        // result.
        setCoolingSatRequests(new BStatusNumeric(output * getImportanceMultiplier().getNumeric(), BStatus.ok));
    }

    // A ticket is non-null while a timeout may still be pending. It is set back to null when the
    // timer is cancelled or has expired.
    private Clock.Ticket ticketDelayA = null;
    private Clock.Ticket ticketDelayB = null;
    //Cooling loop greater than 85% (coolingLoop > COOLING_LOOP_GREATER_THAN_VALUE)
    private boolean coolingLoopGreaterThan = false;
    //Cooling loop > 85% And all enables On
    private boolean coolingVavRequestEnableAnd = false;
    // The loop test is strict greater than, so 84.99 makes the threshold effectively 85. A loop
    // value of 85.0 passes and 84.99 does not.
    private final double COOLING_LOOP_GREATER_THAN_VALUE = 84.99;
    //Space temp above setpoint >= coolingLevel3TempSp [spaceTempGreaterLevel3]
    //Space temp above setpoint >= coolingLevel2TempSp [spaceTempGreaterLevel2]
    private boolean spaceTempGreaterLevel3 = false;
    private boolean spaceTempGreaterLevel2 = false;
    // This holds the temperature difference from the last rerun. It is recomputed before every
    // comparison, so its stale value is never read.
    private double spaceTempSpDelta;

    //Cooling loop latched above set position until below reset position
    private boolean coolingLoopGreaterThanSetNotLessThanReset = false;

    // These request levels rank A above B above C. The output keeps whichever active request is
    // highest.
    private final double COOLING_REQUEST_C_VALUE = 1.0;
    private final double COOLING_REQUEST_B_VALUE = 2.0;
    private final double COOLING_REQUEST_A_VALUE = 3.0;

    // This is set when the timer fires and cleared when the condition drops, in step with request
    // A.
    private boolean level3And = false;
    // This is set when the timer fires and cleared when the condition drops, in step with request
    // B.
    private boolean level2And = false;
}
