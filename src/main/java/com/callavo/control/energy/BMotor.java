/*
 * Estimates a motor's energy use and cost over a run time from horsepower, efficiency, load and
 * price per kilowatt hour. The base class runs calculate with runTimeIn when a property other than
 * estimatedCost changes and stores the result as estimatedCost, while calculate writes the
 * kilowatt hours to estimatedUsage.
 */
package com.callavo.control.energy;

import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BMotor
 *  
 *
 */
public class BMotor
  extends BEnergyComponent
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  /**Horsepower */
  public static final Property horsepower = newProperty(0, 10.0 ,
        BFacets.make("fieldEditor",BString.make("lynxKitControl:ResizableFloatFE"), "units", BUnit.getUnit("horsepower")));
  public double getHorsepower() { return getDouble(horsepower); }
  public void setHorsepower(double v) { setDouble(horsepower, v, null); } 
 
    
  /** efficiency */
  public static final Property efficiency = newProperty(0, 90.0 ,
      BFacets.make("fieldEditor",BString.make("lynxKitControl:ResizableFloatFE"), "units", BUnit.getUnit("percent")));
  /**
   * Held as a percent, 90.0 by default; calculate divides it by 100.
   */
  public double getEfficiency() { return getDouble(efficiency); }
  public void setEfficiency(double v) { setDouble(efficiency, v, null); } 
  
  /** percentageOfFullLoad */
  public static final Property percentageOfFullLoad = newProperty(0, 75.0 ,
      BFacets.make("fieldEditor",BString.make("lynxKitControl:ResizableFloatFE"), "units", BUnit.getUnit("percent")));
  /**
   * Also a percent, 75.0 by default, divided by 100 in calculate.
   */
  public double getPercentageOfFullLoad() { return getDouble(percentageOfFullLoad); }
  public void setPercentageOfFullLoad(double v) { setDouble(percentageOfFullLoad, v, null); } 
  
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
public static final Type TYPE = Sys.loadType(BMotor.class);

//////////////////////////////////////////////////////////////////
//BEnergyComponent
////////////////////////////////////////////////////////////////
  
  
  public double calculate(BRelTime t)
  {
    // Minutes become hours, so 60 minutes gives 1.0.
    double runTime = t.getMinutes() / 60.0 ;
    // kilowatt hours
    double estimatedUsage = getHorsepower()* 0.746 *(getEfficiency()/100.0)*(getPercentageOfFullLoad()/100.0) * runTime;
    // 0.746 converts horsepower to kilowatts; with the defaults of 10 hp, 90 and 75 percent over 1
    // hour, usage is 7.46 * 0.9 * 0.75 = 5.0355 kWh.
    setEstimatedUsage(estimatedUsage);
    double dbl = estimatedUsage * getAverageCost();
    // 5.0355 * 0.10 = 0.50355, and rounding 50.355 to 50 then dividing by 100.0 gives 0.50.
    dbl = Math.round(dbl*100)/100.0;
    return dbl; 
  }
  
  
}
