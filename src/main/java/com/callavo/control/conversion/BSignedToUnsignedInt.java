package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;
import com.callavo.control.util.BBitSizeEnum;
import com.callavo.control.util.BSignedIntMethodEnum;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts a signed in value to an unsigned out value, 
 * though both are held as float, assuming the number can be represented in 
 * 1 to 32 bits. To be represented by a signed int, which is common in Baja/Java,
 * the size control will clip the range and the method control will control how
 * the range is mapped because there are 2 bits that can be interpreted as the
 * sign bit or 2 values for the range that can be interpreted as 0.
 */
public class BSignedToUnsignedInt
  extends BExecutableComponent
{


////////////////////////////////////////////////////////////////
//// Properties
////////////////////////////////////////////////////////////////

  
  /**
   * The output of the SignedToUnsignedInt.
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  
  /**
   * The input of the SignedToUnsignedInt.
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public void setIn(BStatusNumeric v) { set(in, v, null); }
  

  /**
   * The number of bits of the integers.
   */
  public BBitSizeEnum getSize() { return (BBitSizeEnum)get(size); }
  public void setSize(BBitSizeEnum v) { set(size, v, null); }
  
  /**
   * This property controls if the negative numbers are
   * outside the signed range (2's complement method), 
   * the first bit is the sign (pure sign method), or 
   * duplicates the a value that is already a zero in the 
   * range (1's complement).
   */
  public BSignedIntMethodEnum getMethod() { return (BSignedIntMethodEnum)get(method); }
  public void setMethod(BSignedIntMethodEnum v) { set(method, v, null); }
  
////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

  /**
   * Type
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSignedToUnsignedInt.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  /**
   * Output value and status.
   */
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(),
    BFacets.make(BFacets.PRECISION,BInteger.make(0)));
  public static final Property in = 
      newProperty(522, new BStatusNumeric(),
      BFacets.make(BFacets.PRECISION,BInteger.make(1)));

  /**
   * Size of integers
   */
  public static final Property size =
      newProperty(512, BBitSizeEnum.bits32, null);
  
  /**
   * Methods of interpreting signed ints
   */
  public static final Property method =
      newProperty(512, BSignedIntMethodEnum.twosComplement, null);
  
////////////////////////////////////////////////////////////////
  // Overriding doExecute
  ////////////////////////////////////////////////////////////////
  
  @Override
  public void doExecute()
  {
    // The input is rounded to the nearest whole number before it is clamped.
    double newValue = this.getIn().getNumeric();
    long value = Math.round(newValue);
    // The ordinal of the size enum is used as the bit count. For example, an ordinal of 8 gives
    // fullBits 256 and halfBits 128.
    long fullBits = (long)Math.pow(2, getSize().getOrdinal());
    long halfBits = fullBits / 2;
    
    switch (getMethod().getOrdinal())
    {
      // Sign and magnitude. With 8 bits, -5 becomes 128 + 5 = 133. The test uses the unrounded
      // input, so -0.4 becomes 128.
      case 0:
      {
        if (value < -(halfBits-1))
        {  
          value = -(halfBits-1);
        }
        if (value > (halfBits-1))
        {
          value = halfBits-1;
        }
        
        if (newValue < 0)
        {
          value = halfBits - value;
        }    
        break;
      }
      
      // One's complement. With 8 bits, -1 becomes 256 - 1 - 1 = 254, and the range is clamped to
      // -127..127.
      case 1:
      {
        if (value < -(halfBits-1))
        {
          value = -(halfBits-1);
        }
        if (value > (halfBits-1))
        {
          value = halfBits-1;
        }
        
        if (newValue < 0)
        {
          value = fullBits - 1 + value;
        }
        break;
      }
      // Two's complement. With 8 bits the range is clamped to -128..127, and -1 becomes 256 - 1 =
      // 255.
      case 2:
      {
        if (value < -(halfBits))
        {
          value = -(halfBits);
        }
        if (value > (halfBits-1))
        {
          value = halfBits-1;
        }
        
        if (value < 0)
        {
          value = fullBits + value;
        }    
        break;
      }
      // Offset binary. With 8 bits, -127 becomes 0, 0 becomes 127, and 128 becomes 255.
      case 3:
      {
        if (value < -(halfBits-1))
        {
          value = -(halfBits-1);
        }
        if (value > (halfBits))
        {
          value = halfBits;
        }
        
        value += halfBits-1;
        break;
      }
    }
    
    // A new value is written, and the input status is not carried over.
    setOut(new BStatusNumeric(value));
  }
}
