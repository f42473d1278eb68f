package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;
import com.callavo.control.util.BBitSizeEnum;
import com.callavo.control.util.Util;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts a status numeric to a variable number of boolean status values, which
 * represent the binary form of the status numeric.
 */
public class BStatusNumericToBitArray
  extends BExecutableComponent
{


////////////////////////////////////////////////////////////////
//// Properties
////////////////////////////////////////////////////////////////

  
  /**
   * Dynamic slots out1 thru outN are created and removed by resetOutSlots
   */
  
  /**
   * The input of the StatusNumericToBitArray.
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public void setIn(BStatusNumeric v) { set(in, v, null); }
  

  /**
   * The size of the bitmap, number of bits to output - can range from 1 to 32 bits
   */
  public BBitSizeEnum getSize() { return (BBitSizeEnum)get(size); }
  public void setSize(BBitSizeEnum v) { set(size, v, null); }
  
  /**
   * Determines if the MSB or LSB is first in the bit out array
   */
  public boolean getBitOrder() { return getBoolean(bitOrder); }
  public void setBitOrder(boolean v) { setBoolean(bitOrder, v, null); }
  
////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

  /**
   * Type
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToBitArray.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  /**
   * Input value and status.
   */
  public static final Property in = 
      newProperty(522, new BStatusNumeric(),
      BFacets.make(BFacets.PRECISION,BInteger.make(0)));

  /**
   * The ordinal of the size enum is used as the number of out slots and bits.
   */
  public static final Property size = BExecutableComponent.newProperty(512, BBitSizeEnum.bits16, null);
  
  /**
   * True if the MSB is first in the out slots, false if the LSB is first.
   */
  public static final Property bitOrder = 
          BExecutableComponent.newProperty(512, 
                                            true, 
                                            BFacets.makeBoolean(Util.lex.getText("bitOrder.true"), Util.lex.getText("bitOrder.false")));
  
////////////////////////////////////////////////////////////////
  // Overriding doExecute
  ////////////////////////////////////////////////////////////////

  /**
   * Forward calls
   */
  @Override public void started()
  {
    // The out slots must exist before the base start runs, because doExecute sets them by name.
    resetOutSlots();
    super.started();
  }  

  @Override public void changed(Property p, Context cx)
  {
    // Changes made before the component is running and started are ignored, including size
    // changes. started() rebuilds the slots later.
    if ((isRunning()) && (isStarted()))
    {
      
      if (p == size)
      {
        resetOutSlots();
      }
      
      super.changed(p, cx);
    }
  }
  
  /**
   * Convert on execute
   */
  @Override
  public void doExecute()
  {
    // The input is truncated toward zero to an int.
    int newValue = (int)(getIn().getNumeric());
    
    String bits;

    bits = Integer.toBinaryString(newValue);
    // Leading zeros pad the bit string to the configured size, so the characters line up with
    // out1..outN.
    while(bits.length()<getSize().getOrdinal())
    {  
       bits = "0" + bits;
    }
    bits = bits.substring(bits.length() - getSize().getOrdinal());
    
    if (!getBitOrder())
    {
      // Reversing the string puts the LSB in out1.
      bits = new StringBuffer(bits).reverse().toString();
    }
    
    for (int i=0; i<getSize().getOrdinal(); i++)
    {
      if (bits.charAt(i) == '1')
      {
        // Each out bit copies the status of the input.
        this.set(outSlotName(i), new BStatusBoolean(true, getIn().getStatus()));
      }
      else
      {
        this.set(outSlotName(i), new BStatusBoolean(false, getIn().getStatus()));
      }
    }
    
  }
  
  
/*
 * Creates or removes the out slots based on the size property
 */
 
void resetOutSlots()
{
  // Slot names run from out1 to out32, so at most 32 bits are handled.
  int i;

  // if reducing size, remove out slots not needed
  for (i=getSize().getOrdinal(); i<32; i++)
  {  
    // Slots at or above the new size are removed, so shrinking the size drops the high out slots.
    if (this.getSlot( outSlotName(i)) != null)
      this.remove(outSlotName(i));
  }
  
  // create the out slots
  for (i=0; i<getSize().getOrdinal(); i++)
  {  
    if (this.getSlot( outSlotName(i)) == null)
    {  
      // New slots start false, and existing slots keep their values.
      this.add(outSlotName(i), new BStatusBoolean(false));
      this.setFlags(this.getSlot( outSlotName(i)), Flags.OPERATOR | Flags.SUMMARY);
    }
  }
}
  
/*
 * Helper method to return nth output slot name.
 */
String outSlotName(int i)
{
  // Names are 1-based, so index 0 gives out1.
  return "out"+(i+1);
}  
}
