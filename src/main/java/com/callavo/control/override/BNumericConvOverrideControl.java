package com.callavo.control.override;

import javax.baja.driver.point.conv.BLinearConversion;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Numeric override whose active output is a linear conversion of the value captured on activation
 * instead of a fixed adjustment value.
 */
public class BNumericConvOverrideControl extends BAbstractOverrideControl
{
   /*-
   class BNumericConvOverrideControl
   {
      properties
      {
         curValIn : BStatusNumeric      
            default {[new BStatusNumeric()]}
            flags{summary}
      
         restoreVal : BStatusNumeric    
            default {[new BStatusNumeric()]}
            flags {summary}
      
         out : BStatusNumeric       
            default {[new BStatusNumeric()]}
            flags {readonly, summary}
      
         adjustment : BLinearConversion       
            default {[BLinearConversion.DEFAULT]}
            flags{summary}
      
   
      }
   }
   -*/  
//region Property "curValIn"
   
   /**
    * Slot for the {@code curValIn} property.
    * @see #getCurValIn
    * @see #setCurValIn
    */
  public static final Property curValIn = newProperty(0b1000,new BStatusNumeric(),null);
  
   
   /**
    * Get the {@code curValIn} property.
    * @see #curValIn
    */
   //BStatusNumeric
   public BStatusNumeric getCurValIn() { return (BStatusNumeric)get( curValIn ); }
   
   /**
    * Set the {@code curValIn} property.
    * @see #curValIn
    */
   //BStatusNumeric
   public void setCurValIn( BStatusNumeric v ) {set( curValIn,v,null); }
//endregion Property "curValIn"


//region Property "restoreVal"
   
   /**
    * Slot for the {@code restoreVal} property.
    * @see #getRestoreVal
    * @see #setRestoreVal
    */
   public static final Property restoreVal = newProperty(0b1000,new BStatusNumeric(), null);
   /**
    * Get the {@code restoreVal} property.
    * @see #restoreVal
    */
   //BStatusNumeric
   public BStatusNumeric getRestoreVal() { return (BStatusNumeric)get( restoreVal ); }
   
   /**
    * Set the {@code restoreVal} property.
    * @see #restoreVal
    */
   //BStatusNumeric
   public void setRestoreVal( BStatusNumeric v ) {set( restoreVal,v,null); }

   //endregion Property "restoreVal"

   //region Property "out"
   
   /**
    * Slot for the {@code out} property.
    * @see #getOut
    * @see #setOut
    */
   public static final Property out = newProperty(0b1001,new BStatusNumeric(), null);
   /**
    * Get the {@code out} property.
    * @see #out
    */
   //BStatusNumeric
   public BStatusNumeric getOut() { return (BStatusNumeric)get( out ); }
   
   /**
    * Set the {@code out} property.
    * @see #out
    */
   //BStatusNumeric
   public void setOut( BStatusNumeric v ) {set( out,v,null); }

   //endregion Property "out"

   
//region Property "adjustment"
   
   /**
    * Slot for the {@code adjustment} property.
    * @see #getAdjustment
    * @see #setAdjustment
    */
   public static final Property adjustment = newProperty(0b1000,BLinearConversion.DEFAULT, null);
   /**
    * Get the {@code adjustment} property.
    * @see #adjustment
    */
   //BLinearConversion
   public BLinearConversion getAdjustment() { return (BLinearConversion)get( adjustment ); }
   
   /**
    * Set the {@code adjustment} property.
    * @see #adjustment
    */
   //BLinearConversion
   public void setAdjustment( BLinearConversion v ) {set( adjustment,v,null); }
//endregion Property "adjustment"

   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BNumericConvOverrideControl.class);

   @Override
   public void setOut(BStatusValue value) {
      // Narrowing cast; a non-numeric status value throws ClassCastException.
      setOut((BStatusNumeric)value);        
   }

   @Override
   public void setRestoreVal(BStatusValue value) {
      // Narrowing cast; called by the base class with copies of curValIn, which is a
      // BStatusNumeric.
      setRestoreVal((BStatusNumeric)value);        
   }

   @Override
   protected BStatusValue getOverriddenValue() {
      // Reads restoreVal, which goActive sets from curValIn just before calling this, so the
      // conversion applies to the current input.
      BStatusNumeric override = (BStatusNumeric) get(getRestoreValProp()).
         newCopy();
      BLinearConversion conv = (BLinearConversion) get(getAdjustmentProp());
      // Output is input times scale plus offset; for example input 20 with scale 1.5 and offset 2
      // gives 32. Status is kept from the captured input.
      override.setValue(override.getValue() * conv.getScale() + conv.getOffset());
      return override;
   }
   
   @Override
   public Property getCurValInProp() {
      return curValIn;
   }

   @Override
   public Property getRestoreValProp() {
      return restoreVal;
   }

   @Override
   public Property getOutProp() {
      return out;
   }

   @Override
   public Property getAdjustmentProp() {
      // Adjustment here is a BLinearConversion, not a status value; getOverriddenValue is replaced
      // so the base copy of adjustment is not used as the output.
      return adjustment;
   }

}
