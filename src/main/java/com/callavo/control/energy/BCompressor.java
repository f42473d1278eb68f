/*
 * Estimates a compressor's energy use and cost from its cooling tonnage, unit rating and price per
 * kilowatt hour. The base class calls calculate with its runTimeIn value whenever a property other
 * than estimatedCost changes, and stores the returned figure as estimatedCost; calculate itself
 * writes the usage figure to estimatedUsage.
 */
package com.callavo.control.energy;

import com.callavo.control.datatypes.BUnitRating;

import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BCompressor defines a compressor
 * 
 *
 */
public class BCompressor
  extends BEnergyComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  /**Tons of cooling */
  public static final Property tonsOfCooling = newProperty(0, 30.0, null);  
  public double getTonsOfCooling() { return getDouble(tonsOfCooling); }
  public void setTonsOfCooling(double v) { setDouble(tonsOfCooling, v, null); } 
  
  /**Unit Rating */
  public static final Property unitRating = newProperty(0, BUnitRating.DEFAULT, null);
  public BUnitRating getUnitRating() { return (BUnitRating)get(unitRating); }
  public void setUnitRating(BUnitRating v) { set(unitRating, v, null); }
  
    
  /** average cost $ per kwh */
  public static final Property averageCost = newProperty(0, .10 ,
        BFacets.make("fieldEditor",BString.make("lynxKitControl:PerFloatFE"), "units", BUnit.getUnit("kilowatt hour")));
  public double getAverageCost() { return getDouble(averageCost); }
  public void setAverageCost(double v) { setDouble(averageCost, v, null); } 
  
//////////////////////////////////////////////////////////////////
//BObject
//////////////////////////////////////////////////////////////////
  
  /** type */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompressor.class);
  
//////////////////////////////////////////////////////////////////
// BEnergyComponent
//////////////////////////////////////////////////////////////////  
 
    
    public double calculate(BRelTime t)
    {
      // Converts the run time to hours, e.g. 90 minutes gives 1.5.
      double runTime = t.getMinutes() / 60.0 ;
     // kilowatt hours
      double estimatedUsage = (getTonsOfCooling()*12000*runTime/1000)/(getUnitRating().getNumeric());
      // Usage is tons times 12000 times hours over 1000, divided by the rating's numeric value: 30
      // tons for 1 hour at a rating of 10 gives 360 / 10 = 36, stored before the cost is worked
      // out.
      setEstimatedUsage(estimatedUsage);
      
      // 36 kWh at 0.10 gives 3.6.
      double dbl = estimatedUsage * getAverageCost();
      // Rounds to two decimals, halves going up: 3.456 becomes 346 / 100.0 = 3.46.
      dbl = Math.round(dbl*100)/100.0;
      return dbl; 
    }
   
  
}
