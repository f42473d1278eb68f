package com.callavo.control.math;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Minimum of two or more inputs. If any input is NaN and NaN is not ignored, NaN is returned.
 */

public class BMinimum
  extends BNaryMath
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** @return this type. */
  public Type getType() { return TYPE; }
  
  /** Static type val*/
  public static final Type TYPE = Sys.loadType(BMinimum.class);
  
////////////////////////////////////////////////////////////////
// BNaryMath abstract methods
////////////////////////////////////////////////////////////////

  protected double calculate(BStatusNumeric[] array) {
    // Starts at positive infinity so any accepted value replaces it; if every value is skipped the
    // result stays positive infinity.
    double result = Double.POSITIVE_INFINITY;
    //iterate over array
    for(int i=0; i<array.length; i++) {
      double value = array[i].getNumeric();
      
      if (Double.isNaN(value)) { //value is NaN
        if (getIgnoreNan()) continue;
        else {
          // A NaN that is not ignored ends the loop and is the output, regardless of the other
          // inputs.
          result = Double.NaN;
          break;
        }
      }
      if (Double.isInfinite(value) && getIgnoreInf()) continue; //value is inf and we are ignoring it...
            
      // NaN never reaches Math.min here because it is handled above.
      result = Math.min(result,value);
    }
    return result;
  }
  
  /**
   * One valid input is enough; the minimum is then that value.
   */
  public int minInputs() { return 1; }

}
