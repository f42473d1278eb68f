package com.callavo.control.math;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Maximum of two or more inputs. If any input is NaN and NaN is not ignored, NaN is output.
 */

public class BMaximum
  extends BNaryMath
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** @return this type. */
  public Type getType() { return TYPE; }
  
  /** Static type val*/
  public static final Type TYPE = Sys.loadType(BMaximum.class);
  
  
////////////////////////////////////////////////////////////////
// BNaryMath abstract methods
////////////////////////////////////////////////////////////////

  protected double calculate(BStatusNumeric[] array) {
    // Starts at negative infinity so any accepted value replaces it; if every value is skipped the
    // result stays negative infinity.
    double result = Double.NEGATIVE_INFINITY;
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
            
      // Math.max returns NaN for NaN arguments, but NaN never reaches here because it is handled
      // above.
      result = Math.max(result,value);
    }
    return result;
  }
  
  /**
   * One valid input is enough; the maximum is then that value.
   */
  public int minInputs() { return 1; }

}
