package com.callavo.control.energy;

import com.callavo.control.datatypes.BCombustible;
import com.callavo.control.datatypes.BCombustibleCost;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGas estimates the gas used by a burner and its cost
 *
 *
 */
public class BGas
  extends BEnergyComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  /** Input rate of the burner */
  public static final Property inputRate = newProperty(0, BCombustible.DEFAULT, null);
  /**
   * The numeric value is taken as therms per hour; calculate uses it as is.
   */
  public BCombustible getInputRate() { return (BCombustible)get(inputRate); }
  public void setInputRate(BCombustible v) { set(inputRate, v, null); }

  /** Cost of the gas per unit */
  public static final Property cost = newProperty(0, BCombustibleCost.DEFAULT, null);
  public BCombustibleCost getCost() { return (BCombustibleCost)get(cost); }
  public void setCost(BCombustibleCost v) { set(cost, v, null); }

//////////////////////////////////////////////////////////////////
//BObject
//////////////////////////////////////////////////////////////////

  /** type */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGas.class);

//////////////////////////////////////////////////////////////////
// BEnergyComponent
//////////////////////////////////////////////////////////////////

  public double calculate(BRelTime t)
  {
    // Minutes are converted to hours, so 90 minutes gives 1.5.
    double runTime = t.getMinutes() / 60.0 ;
    // therms, from the input rate in therms per hour
    double therms = getInputRate().getNumeric() * runTime;
    // The usage is shown in the unit the gas is priced by (therm or Mcf), so 7 therms priced per
    // Mcf give 0.7.
    double estimatedUsage = therms * getCost().getUnitScale();
    // Each calculation stores its usage in the priced unit as a side effect, before the cost is
    // worked out.
    setEstimatedUsage(estimatedUsage);

    // The cost is the usage times the price per unit, so 0.7 Mcf at 10.00 per Mcf gives 7.00.
    double dbl = estimatedUsage * getCost().getValue();
    // The cost is rounded to cents.
    dbl = Math.round(dbl*100)/100.0;
    // The value is in the cost's currency, to two places.
    return dbl;
  }

}
