/*
 * Estimates an electric load's energy use and cost from its wattage and price per kilowatt hour,
 * in the calculate step that the base class runs on each property change other than estimatedCost
 * and whose result becomes estimatedCost.
 */
package com.callavo.control.energy;

import com.callavo.control.datatypes.BWattage;

import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BElectric
 *  
 *
 */
public class BElectric
    extends BEnergyComponent
{

    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////
    /**Wattage */
    public static final Property wattage = newProperty(0, BWattage.DEFAULT, null);
    public BWattage getWattage() { return (BWattage)get(wattage); }
    public void setWattage(BWattage v) { set(wattage, v, null); }
       
      
    /**average cost $ per kwh */
    public static final Property averageCost = newProperty(0, .10 ,
         BFacets.make("fieldEditor",BString.make("lynxKitControl:PerFloatFE"), "units", BUnit.getUnit("kilowatt hour")));
    public double getAverageCost() { return getDouble(averageCost); }
    public void setAverageCost(double v) { setDouble(averageCost, v, null); } 
  
  
/////////////////////////////////////////////////////////////////
//BObject
//////////////////////////////////////////////////////////////////

  /** type */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BElectric.class);
  
////////////////////////////////////////////////////////////////
// BEnergyComponent
////////////////////////////////////////////////////////////////
    public double calculate(BRelTime t)
    {
      // Run time in hours, e.g. 90 minutes gives 1.5.
      double runTime = t.getMinutes() / 60.0 ;
     // kilowatt hours
      double estimatedUsage = (getWattage().getNumeric()/1000)* runTime;
      // Usage is kilowatts times hours: 2000 W for 1.5 hours gives 2 * 1.5 = 3 kWh, which is
      // stored before the cost is worked out.
      setEstimatedUsage(estimatedUsage);
      
      double dbl = estimatedUsage * getAverageCost();
      // 3 kWh at 0.10 gives 0.30; the product is rounded to cents by scaling by 100, rounding, and
      // dividing by 100.0.
      dbl = Math.round(dbl*100)/100.0;
      return dbl;       
    }
       
}
