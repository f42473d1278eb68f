package com.callavo.control.math;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Average of two or more inputs
 */

public class BAverage
  extends BNaryMath
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** @return this type. */
  public Type getType() { return TYPE; }
  
  /** Static type val*/
  public static final Type TYPE = Sys.loadType(BAverage.class);
  
  
////////////////////////////////////////////////////////////////
// BNaryMath abstract methods
////////////////////////////////////////////////////////////////

  protected double calculate(BStatusNumeric[] array) {
    // Starts at 0 and sums only the accepted values; NaN stops the loop immediately unless NaN is
    // ignored.
    double result = 0.0;
    int count = 0;
    //iterate over array
    for(int i=0; i<array.length; i++) {
      double value = array[i].getNumeric();
      
      if (Double.isNaN(value)) { //value is NaN
        if (getIgnoreNan()) continue;
        else {
          result = Double.NaN;
          break;
        }
      }
      if (Double.isInfinite(value) && getIgnoreInf()) continue; //value is inf and we are ignoring it...
      
      count++;
      
      result += value;
    }
    
    // If every value was skipped, count is 0 and the result is 0.0/0, which is NaN; a NaN input
    // that is not ignored also yields NaN.
    return result / count; 
  }
  
  /**
   * A single valid input is enough; its average is itself.
   */
  public int minInputs() { return 1; }
 
}
