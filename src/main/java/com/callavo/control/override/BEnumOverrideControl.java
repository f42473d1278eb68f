package com.callavo.control.override;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum override: when active, out takes a copy of adjustment; when inactive, out returns to the
 * value captured on activation.
 */
public class BEnumOverrideControl extends BAbstractOverrideControl
 
{
   /*-
   class BEnumOverrideControl
   {
      properties
      {
         curValIn : BStatusEnum      
         default {[new BStatusEnum()]}
         flags{summary}
   
         restoreVal : BStatusEnum    
            default {[new BStatusEnum()]}
         flags {summary}
   
         out : BStatusEnum    
            default {[new BStatusEnum()]}
         flags {readonly, summary}
   
         adjustment : BStatusEnum    
         default {[new BStatusEnum()]}
         flags {summary}
      }
   }
   -*/

//region Property "curValIn"

 /**
   * Slot for the {@code curValIn} property.
   * @see #getCurValIn
   * @see #setCurValIn
   */
 //BStatusEnum  
 public static final Property curValIn = newProperty(0b1000,new BStatusEnum(),null);
 
 
 /**
   * Get the {@code curValIn} property.
   * @see #curValIn
   */
 //BStatusEnum 
 public BStatusEnum getCurValIn() { return (BStatusEnum)get( curValIn ); }
 
 /**
   * Set the {@code curValIn} property.
   * @see #curValIn
   */
 //BStatusEnum  
 public void setCurValIn( BStatusEnum v ) { set(curValIn,v,null); }
 
//endregion Property "curValIn"

//region Property "restoreVal"
 
 /**
   * Slot for the {@code restoreVal} property.
   * @see #getRestoreVal
   * @see #setRestoreVal
   */
 //BStatusEnum  
 public static final Property restoreVal = newProperty(0b1000,new BStatusEnum(),null);
 
 /**
   * Get the {@code restoreVal} property.
   * @see #restoreVal
   */
 //BStatusEnum 
 public BStatusEnum getRestoreVal() { return (BStatusEnum)get( restoreVal ); }
 
 /**
   * Set the {@code restoreVal} property.
   * @see #restoreVal
   */
 //BStatusEnum  
 public void setRestoreVal( BStatusEnum v ) { set(restoreVal,v,null); }
 
 
//endregion Property "restoreVal"

 
//region Property "out"
 
 /**
   * Slot for the {@code out} property.
   * @see #getOut
   * @see #setOut
   */
 //BStatusEnum  
 public static final Property out = newProperty(0b1001,new BStatusEnum(),null);
 
 /**
   * Get the {@code out} property.
   * @see #out
   */
 //BStatusEnum 
 public BStatusEnum getOut() { return (BStatusEnum)get( out ); }
 
 /**
   * Set the {@code out} property.
   * @see #out
   */
 //BStatusEnum  
 public void setOut( BStatusEnum v ) { set(out,v,null); }
 
 
//endregion Property "out"

 
//region Property "adjustment"
 
 /**
  * Slot for the {@code adjustment} property.
  * @see #getAdjustment
  * @see #setAdjustment
  */
//BStatusEnum  
public static final Property adjustment = newProperty(0b1000,new BStatusEnum(),null);

/**
  * Get the {@code adjustment} property.
  * @see #adjustment
  */
//BStatusEnum 
public BStatusEnum getAdjustment() { return (BStatusEnum)get( adjustment ); }

/**
  * Set the {@code adjustment} property.
  * @see #adjustment
  */
//BStatusEnum  
public void setAdjustment( BStatusEnum v ) { set(adjustment,v,null); }

//endregion Property "adjustment"


   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BEnumOverrideControl.class);

   @Override
   public void setOut(BStatusValue value) {
      // Narrowing cast; a non-enum status value throws ClassCastException.
      setOut((BStatusEnum)value);        
   }

   @Override
   public void setRestoreVal(BStatusValue value) {
      // Narrowing cast; called by the base class with copies of curValIn, which is a BStatusEnum.
      setRestoreVal((BStatusEnum)value);        
   }

   @Override
   public Property getCurValInProp() {
    // Input slot saved into restoreVal on activation and mirrored to out while inactive.
    return curValIn;
   }

   @Override
   public Property getRestoreValProp() {
      return restoreVal;
   }

   @Override
   public Property getOutProp() {
      // Flags 0b1001 mark out read-only, unlike the other value slots.
      return out;
   }

   @Override
   public Property getAdjustmentProp() {
      // Used by the inherited getOverriddenValue, so the override is a plain copy of this enum
      // value.
      return adjustment;
   }
   
}
