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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Block that derives a second set of flow limits (the properties ending in 1) from the configured
 * occupied and reheat limits. The AHU mode, the supply-to-space temperature relation and the
 * cooling loop decide which limits pass through, which are zeroed and which collapse to their
 * minimum.
 */
@NiagaraType
@NiagaraProperty(
  name = "ahuMode",
  type = "BStatusEnum",
  defaultValue = "new BStatusEnum(BAhuModeEnum.occupied, BStatus.ok)",
  flags = Flags.SUMMARY
)
@NiagaraProperty(
  name = "minOccFlow",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "maxOccFlow",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "reheatMinFlow",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "reheatMaxFlow",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "ahuDat",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "spaceTemp",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "coolingLoop",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "spaceTempDiff",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"fahrenheit\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "minOccFlow1",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "maxOccFlow1",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "reheatMinFlow1",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "reheatMaxFlow1",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
public class BNoFanComponent
  extends BOnyxxProBloxxLicenseComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Property "ahuMode"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ahuMode} property.
   * @see #getAhuMode
   * @see #setAhuMode
   */
  public static final Property ahuMode = newProperty(Flags.SUMMARY, new BStatusEnum(BAhuModeEnum.occupied, BStatus.ok), null);
  
  /**
   * Get the {@code ahuMode} property.
   * @see #ahuMode
   */
  public BStatusEnum getAhuMode() { return  (BStatusEnum) get(ahuMode); }
  
  /**
   * Set the {@code ahuMode} property.
   * @see #ahuMode
   */
  public void setAhuMode(BStatusEnum v) { set(ahuMode, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "minOccFlow"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code minOccFlow} property.
   * @see #getMinOccFlow
   * @see #setMinOccFlow
   */
  public static final Property minOccFlow = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code minOccFlow} property.
   * @see #minOccFlow
   */
  public BStatusNumeric getMinOccFlow() { return  (BStatusNumeric) get(minOccFlow); }
  
  /**
   * Set the {@code minOccFlow} property.
   * @see #minOccFlow
   */
  public void setMinOccFlow(BStatusNumeric v) { set(minOccFlow, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "maxOccFlow"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maxOccFlow} property.
   * @see #getMaxOccFlow
   * @see #setMaxOccFlow
   */
  public static final Property maxOccFlow = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code maxOccFlow} property.
   * @see #maxOccFlow
   */
  public BStatusNumeric getMaxOccFlow() { return  (BStatusNumeric) get(maxOccFlow); }
  
  /**
   * Set the {@code maxOccFlow} property.
   * @see #maxOccFlow
   */
  public void setMaxOccFlow(BStatusNumeric v) { set(maxOccFlow, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "reheatMinFlow"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code reheatMinFlow} property.
   * @see #getReheatMinFlow
   * @see #setReheatMinFlow
   */
  public static final Property reheatMinFlow = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code reheatMinFlow} property.
   * @see #reheatMinFlow
   */
  public BStatusNumeric getReheatMinFlow() { return  (BStatusNumeric) get(reheatMinFlow); }
  
  /**
   * Set the {@code reheatMinFlow} property.
   * @see #reheatMinFlow
   */
  public void setReheatMinFlow(BStatusNumeric v) { set(reheatMinFlow, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "reheatMaxFlow"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code reheatMaxFlow} property.
   * @see #getReheatMaxFlow
   * @see #setReheatMaxFlow
   */
  public static final Property reheatMaxFlow = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code reheatMaxFlow} property.
   * @see #reheatMaxFlow
   */
  public BStatusNumeric getReheatMaxFlow() { return  (BStatusNumeric) get(reheatMaxFlow); }
  
  /**
   * Set the {@code reheatMaxFlow} property.
   * @see #reheatMaxFlow
   */
  public void setReheatMaxFlow(BStatusNumeric v) { set(reheatMaxFlow, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "ahuDat"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ahuDat} property.
   * @see #getAhuDat
   * @see #setAhuDat
   */
  public static final Property ahuDat = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("fahrenheit")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code ahuDat} property.
   * @see #ahuDat
   */
  public BStatusNumeric getAhuDat() { return  (BStatusNumeric) get(ahuDat); }
  
  /**
   * Set the {@code ahuDat} property.
   * @see #ahuDat
   */
  public void setAhuDat(BStatusNumeric v) { set(ahuDat, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "spaceTemp"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code spaceTemp} property.
   * @see #getSpaceTemp
   * @see #setSpaceTemp
   */
  public static final Property spaceTemp = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("fahrenheit")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code spaceTemp} property.
   * @see #spaceTemp
   */
  public BStatusNumeric getSpaceTemp() { return  (BStatusNumeric) get(spaceTemp); }
  
  /**
   * Set the {@code spaceTemp} property.
   * @see #spaceTemp
   */
  public void setSpaceTemp(BStatusNumeric v) { set(spaceTemp, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "coolingLoop"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code coolingLoop} property.
   * @see #getCoolingLoop
   * @see #setCoolingLoop
   */
  public static final Property coolingLoop = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code coolingLoop} property.
   * @see #coolingLoop
   */
  public BStatusNumeric getCoolingLoop() { return  (BStatusNumeric) get(coolingLoop); }
  
  /**
   * Set the {@code coolingLoop} property.
   * @see #coolingLoop
   */
  public void setCoolingLoop(BStatusNumeric v) { set(coolingLoop, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "spaceTempDiff"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code spaceTempDiff} property.
   * @see #getSpaceTempDiff
   * @see #setSpaceTempDiff
   */
  public static final Property spaceTempDiff = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("fahrenheit")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code spaceTempDiff} property.
   * @see #spaceTempDiff
   */
  public BStatusNumeric getSpaceTempDiff() { return  (BStatusNumeric) get(spaceTempDiff); }
  
  /**
   * Set the {@code spaceTempDiff} property.
   * @see #spaceTempDiff
   */
  public void setSpaceTempDiff(BStatusNumeric v) { set(spaceTempDiff, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "minOccFlow1"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code minOccFlow1} property.
   * @see #getMinOccFlow1
   * @see #setMinOccFlow1
   */
  public static final Property minOccFlow1 = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code minOccFlow1} property.
   * @see #minOccFlow1
   */
  public BStatusNumeric getMinOccFlow1() { return  (BStatusNumeric) get(minOccFlow1); }
  
  /**
   * Set the {@code minOccFlow1} property.
   * @see #minOccFlow1
   */
  public void setMinOccFlow1(BStatusNumeric v) { set(minOccFlow1, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "maxOccFlow1"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maxOccFlow1} property.
   * @see #getMaxOccFlow1
   * @see #setMaxOccFlow1
   */
  public static final Property maxOccFlow1 = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code maxOccFlow1} property.
   * @see #maxOccFlow1
   */
  public BStatusNumeric getMaxOccFlow1() { return  (BStatusNumeric) get(maxOccFlow1); }
  
  /**
   * Set the {@code maxOccFlow1} property.
   * @see #maxOccFlow1
   */
  public void setMaxOccFlow1(BStatusNumeric v) { set(maxOccFlow1, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "reheatMinFlow1"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code reheatMinFlow1} property.
   * @see #getReheatMinFlow1
   * @see #setReheatMinFlow1
   */
  public static final Property reheatMinFlow1 = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code reheatMinFlow1} property.
   * @see #reheatMinFlow1
   */
  public BStatusNumeric getReheatMinFlow1() { return  (BStatusNumeric) get(reheatMinFlow1); }
  
  /**
   * Set the {@code reheatMinFlow1} property.
   * @see #reheatMinFlow1
   */
  public void setReheatMinFlow1(BStatusNumeric v) { set(reheatMinFlow1, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "reheatMaxFlow1"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code reheatMaxFlow1} property.
   * @see #getReheatMaxFlow1
   * @see #setReheatMaxFlow1
   */
  public static final Property reheatMaxFlow1 = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code reheatMaxFlow1} property.
   * @see #reheatMaxFlow1
   */
  public BStatusNumeric getReheatMaxFlow1() { return  (BStatusNumeric) get(reheatMaxFlow1); }
  
  /**
   * Set the {@code reheatMaxFlow1} property.
   * @see #reheatMaxFlow1
   */
  public void setReheatMaxFlow1(BStatusNumeric v) { set(reheatMaxFlow1, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNoFanComponent.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
  {
    super.started();
  }

  // Recomputes the outputs only while running and licensed. Writes to the output properties ending
  // in 1 are not in the list, so they do not trigger another recalculation.
  public void changed(Property p, Context cx)
  {
    // Property changes made while the component is stopped, such as during load, are ignored here.
    // Values are only derived once the component runs.
    if(isRunning())
    {
      // Stays false when the license check in started() failed, so an unlicensed block keeps
      // whatever output values it already had.
      if(!getLicensedStatus())
      {
        return;
      }
      // Only inputs trigger a recalculation. Inputs left out of this list will not refresh the
      // outputs when they change.
      if((p == ahuMode) ||
         (p == minOccFlow) ||
         (p == maxOccFlow) ||
         (p == reheatMaxFlow) ||
         (p == reheatMinFlow) ||
         (p == reheatMaxFlow) ||
         (p == ahuDat) ||
         (p == spaceTemp) ||
         (p == coolingLoop) ||
         (p == spaceTempDiff))
      {
        updateValues();
      }
    }
  }

  // True when the discharge air is warmer than the space and the cooling loop is above
  // CONSTANT_COMP. For example, ahuDat 75, spaceTemp 72 and coolingLoop 10 gives true, while
  // ahuDat 58 gives false whatever the loop is.
  private boolean getCoolingUnavailable()
  {
    // The comparisons are strict. A loop at exactly 5.0, or equal temperatures, does not count as
    // cooling unavailable.
    return getAhuDat().getNumeric() > getSpaceTemp().getNumeric() && getCoolingLoop().getNumeric() > CONSTANT_COMP;
  }

  // Heating counts as available when the discharge temperature plus the spaceTempDiff margin is
  // above the space temperature. For example, 55 + 10 = 65 against 72 is not available, and 65 +
  // 10 = 75 against 72 is.
  private boolean getHeatingAvailable()
  {
    return getAhuDat().getNumeric() + getSpaceTempDiff().getNumeric() > getSpaceTemp().getNumeric();
  }

  // Order matters. The inputs are copied to the outputs first, the mode then overrides them, and
  // the two temperature checks clamp last using the already-overridden minimums.
  private void updateValues()
  {
    // Repeats the license guard so the calculation cannot run unlicensed even when it is reached
    // from somewhere other than changed().
    if(!getLicensedStatus())
    {
      return;
    }
    // Only the ordinal of the status enum is used. The status of the input is ignored, as it is
    // for every numeric input read below.
    BAhuModeEnum ahuMode = BAhuModeEnum.make(getAhuMode().getEnum().getOrdinal());
    double clgMax = getMaxOccFlow().getValue();
    double clgMin = getMinOccFlow().getValue();
    double htgMax = getReheatMaxFlow().getValue();
    double htgMin = getReheatMinFlow().getValue();
    // The outputs are the existing property values, and setValue writes into them in place rather
    // than setting new instances.
    BStatusNumeric clgMaxOut = getMaxOccFlow1();
    BStatusNumeric clgMinOut = getMinOccFlow1();
    BStatusNumeric htgMaxOut = getReheatMaxFlow1();
    BStatusNumeric htgMinOut = getReheatMinFlow1();
    // Both conditions are evaluated before any output is written. They depend only on inputs, so
    // their result does not depend on the mode overrides.
    boolean coolingUnavailable = getCoolingUnavailable();
    boolean heatingAvailable = getHeatingAvailable();

    // Default pass-through. Mode ordinals with no case below, including 0 and anything above 5,
    // keep these copied input values.
    clgMaxOut.setValue(clgMax);
    clgMinOut.setValue(clgMin);
    htgMinOut.setValue(htgMin);
    htgMaxOut.setValue(htgMax);

    // Override the flow outputs depending on the AHU mode ordinal
    switch(ahuMode.getOrdinal())
    {
      // Every flow limit is forced to zero.
      case 1:
      {
        clgMaxOut.setValue(0.0);
        clgMinOut.setValue(0.0);
        htgMinOut.setValue(0.0);
        htgMaxOut.setValue(0.0);
        break;
      }
      // Only the cooling maximum survives. The cooling minimum and both reheat limits are zeroed.
      case 2:
      case 5:
      {
        clgMinOut.setValue(0.0);
        clgMaxOut.setValue(clgMax);
        htgMinOut.setValue(0.0);
        htgMaxOut.setValue(0.0);
        break;
      }
      // Cooling limits and the heating minimum are zeroed. The heating maximum takes the cooling
      // maximum (maxOccFlow), not reheatMaxFlow.
      case 3:
      case 4:
      {
        clgMinOut.setValue(0.0);
        clgMaxOut.setValue(0.0);
        htgMinOut.setValue(0.0);
        htgMaxOut.setValue(clgMax);
        break;
      }
    }

    // Runs after the mode override, so the maximum drops to the overridden minimum. In modes 1
    // through 5 that minimum is 0, which drives the cooling maximum to 0.
    if(coolingUnavailable)
    {
      // Collapses the cooling range to a single value: max equals min, so no modulation above the
      // minimum flow is possible.
      clgMaxOut.setValue(clgMinOut.getValue());
    }

    // Same collapse for heating. For example, in mode 3 with heating unavailable, htgMax goes from
    // clgMax to the zeroed htgMin.
    if(!heatingAvailable)
    {
      htgMaxOut.setValue(htgMinOut.getValue());
    }
  }

  // Cooling loop threshold in the loop's percent units, compared with a strict greater-than in
  // getCoolingUnavailable.
  private final double CONSTANT_COMP = 5.0;
}
