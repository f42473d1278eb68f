package com.callavo.control.override;

import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * String override: when active, out takes a copy of adjustment; when inactive, out returns to the
 * value captured on activation.
 */
public class BStringOverrideControl extends BAbstractOverrideControl
   
{
   /*-
   class BStringOverrideControl
   {
      properties
      {
         curValIn : BStatusString      
            default {[new BStatusString()]}
            flags{summary}
      
         restoreVal : BStatusString    
            default {[new BStatusString()]}
         flags {summary}
      
         out : BStatusString    
            default {[new BStatusString()]}
            flags {readonly, summary}
      
         adjustment : BStatusString    
            default {[new BStatusString()]}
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
   //BStatusString 
   public static final Property curValIn = newProperty(0b1000,new BStatusString(),null);
   
   /**
    * Get the {@code curValIn} property.
    * @see #curValIn
    */
   //BStatusString
   public BStatusString getCurValIn() { return (BStatusString)get( curValIn ); }
   
   /**
    * Set the {@code curValIn} property.
    * @see #curValIn
    */
   //BStatusString 
   public void setCurValIn( BStatusString v ) { set(curValIn,v,null); }
   
//endregion Property "curValIn"


//region Property "restoreVal"
   
   /**
    * Slot for the {@code restoreVal} property.
    * @see #getRestoreVal
    * @see #setRestoreVal
    */
   //BStatusString 
   public static final Property restoreVal = newProperty(0b1000,new BStatusString(),null);
   /**
    * Get the {@code restoreVal} property.
    * @see #restoreVal
    */
   //BStatusString
   public BStatusString getRestoreVal() { return (BStatusString)get( restoreVal ); }
   
   /**
    * Set the {@code restoreVal} property.
    * @see #restoreVal
    */
   //BStatusString 
   public void setRestoreVal( BStatusString v ) { set(restoreVal,v,null); }
   
   
//endregion Property "restoreVal"

   
//region Property "out"
   
   /**
    * Slot for the {@code out} property.
    * @see #getOut
    * @see #setOut
    */
   //BStatusString 
   public static final Property out = newProperty(0b1001,new BStatusString(),null);
   
   /**
    * Get the {@code out} property.
    * @see #out
    */
   //BStatusString
   public BStatusString getOut() { return (BStatusString)get( out ); }
   
   /**
    * Set the {@code out} property.
    * @see #out
    */
   //BStatusString 
   public void setOut( BStatusString v ) { set(out,v,null); }
   
   
//endregion Property "out"

   
//region Property "adjustment"
   
   /**
    * Slot for the {@code adjustment} property.
    * @see #getAdjustment
    * @see #setAdjustment
    */
   //BStatusString 
   public static final Property adjustment = newProperty(0b1000,new BStatusString(),null);
   
   /**
    * Get the {@code adjustment} property.
    * @see #adjustment
    */
   //BStatusString
   public BStatusString getAdjustment() { return (BStatusString)get( adjustment ); }
   
   /**
    * Set the {@code adjustment} property.
    * @see #adjustment
    */
   //BStatusString 
   public void setAdjustment( BStatusString v ) { set(adjustment,v,null); }
   
   
//endregion Property "adjustment"



   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BStringOverrideControl.class);

   @Override
   public void setOut(BStatusValue value) {
      // Narrowing cast; a non-string status value throws ClassCastException.
      setOut((BStatusString)value);
   }

   @Override
   public void setRestoreVal(BStatusValue value) {
      // Narrowing cast; called by the base class with copies of curValIn, which is a
      // BStatusString.
      setRestoreVal((BStatusString)value);      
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
      // Used by the inherited getOverriddenValue, so the override is a plain copy of this string
      // value.
      return adjustment;
   }

   
}
