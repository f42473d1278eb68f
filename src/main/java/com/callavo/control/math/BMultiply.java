package com.callavo.control.math;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Multiplication of two or more arguments
 */

public class BMultiply
  extends BNaryMath
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** @return this type. */
  public Type getType() { return TYPE; }
  
  /** Static type val*/
  public static final Type TYPE = Sys.loadType(BMultiply.class);
  
////////////////////////////////////////////////////////////////
// BNaryMath abstract methods
////////////////////////////////////////////////////////////////

  protected double calculate(BStatusNumeric[] array) {
    // Starts at 1, the identity for multiplication, so skipping every value yields 1.0.
    double result = 1.0;
    //iterate over array
    for(int i=0; i<array.length; i++) {
      double value = array[i].getNumeric();
      
      if (Double.isNaN(value)) { //value is NaN
        if (getIgnoreNan()) continue;
        else {
          // A NaN that is not ignored ends the loop and becomes the output.
          result = Double.NaN;
          break;
        }
      }
      if (Double.isInfinite(value) && getIgnoreInf()) continue; //value is inf and we are ignoring it...
            
      // An accepted infinity times zero gives NaN under IEEE rules, even when ignoreNan is set.
      result = result * value;
    }
    return result;
  }
  
  /**
   * One valid input is enough; the product is then that value.
   */
  public int minInputs() { return 1; }

}
