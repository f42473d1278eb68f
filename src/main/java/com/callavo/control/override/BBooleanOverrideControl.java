package com.callavo.control.override;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean override: when active, out takes a copy of adjustment; when inactive, out returns to the
 * value captured on activation.
 */
public class BBooleanOverrideControl extends BAbstractOverrideControl
   
{
   /*-
   class BBooleanOverrideControl
   {
      properties
      {
         curValIn : BStatusBoolean      
            default {[new BStatusBoolean()]}
            flags{summary}
      
         restoreVal : BStatusBoolean    
            default {[new BStatusBoolean()]}
         flags {summary}
      
         out : BStatusBoolean    
            default {[new BStatusBoolean()]}
            flags {readonly, summary}
      
         adjustment : BStatusBoolean    
            default {[new BStatusBoolean()]}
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
   //BStatusBoolean  
   public static final Property curValIn = newProperty(0b1000,new BStatusBoolean(),null);
   
   /**
    * Get the {@code curValIn} property.
    * @see #curValIn
    */
   //BStatusBoolean 
   public BStatusBoolean getCurValIn() { return (BStatusBoolean)get( curValIn ); }
   
   /**
    * Set the {@code curValIn} property.
    * @see #curValIn
    */
   //BStatusBoolean  
   public void setCurValIn( BStatusBoolean v ) { set(curValIn,v,null); }
   
//endregion Property "curValIn"


//region Property "restoreVal"
   
   /**
    * Slot for the {@code restoreVal} property.
    * @see #getRestoreVal
    * @see #setRestoreVal
    */
   //BStatusBoolean  
   public static final Property restoreVal = newProperty(0b1000,new BStatusBoolean(),null);
   /**
    * Get the {@code restoreVal} property.
    * @see #restoreVal
    */
   //BStatusBoolean 
   public BStatusBoolean getRestoreVal() { return (BStatusBoolean)get( restoreVal ); }
   
   /**
    * Set the {@code restoreVal} property.
    * @see #restoreVal
    */
   //BStatusBoolean  
   public void setRestoreVal( BStatusBoolean v ) { set(restoreVal,v,null); }
   
   
//endregion Property "restoreVal"

   
//region Property "out"
   
   /**
    * Slot for the {@code out} property.
    * @see #getOut
    * @see #setOut
    */
   //BStatusBoolean  
   public static final Property out = newProperty(0b1001,new BStatusBoolean(),null);
   
   /**
    * Get the {@code out} property.
    * @see #out
    */
   //BStatusBoolean 
   public BStatusBoolean getOut() { return (BStatusBoolean)get( out ); }
   
   /**
    * Set the {@code out} property.
    * @see #out
    */
   //BStatusBoolean  
   public void setOut( BStatusBoolean v ) { set(out,v,null); }
   
   
//endregion Property "out"

   
//region Property "adjustment"
   
   /**
    * Slot for the {@code adjustment} property.
    * @see #getAdjustment
    * @see #setAdjustment
    */
   //BStatusBoolean  
   public static final Property adjustment = newProperty(0b1000,new BStatusBoolean(),null);
   
   /**
    * Get the {@code adjustment} property.
    * @see #adjustment
    */
   //BStatusBoolean 
   public BStatusBoolean getAdjustment() { return (BStatusBoolean)get( adjustment ); }
   
   /**
    * Set the {@code adjustment} property.
    * @see #adjustment
    */
   //BStatusBoolean  
   public void setAdjustment( BStatusBoolean v ) { set(adjustment,v,null); }
   
   
//endregion Property "adjustment"



   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BBooleanOverrideControl.class);

   @Override
   public void setOut(BStatusValue value) {
      // Narrowing cast; a non-boolean status value throws ClassCastException.
      setOut((BStatusBoolean)value);
   }

   @Override
   public void setRestoreVal(BStatusValue value) {
      // Narrowing cast; only called by the base class with copies of curValIn, which is a
      // BStatusBoolean.
      setRestoreVal((BStatusBoolean)value);      
   }

   @Override
   public Property getCurValInProp() {
      // Input slot whose value is saved into restoreVal on activation and mirrored to out while
      // inactive.
      return curValIn;
   }

   @Override
   public Property getRestoreValProp() {
      return restoreVal;
   }

   @Override
   public Property getOutProp() {
      // Flags 0b1001 mark out read-only, unlike the other value slots that use 0b1000.
      return out;
   }

   @Override
   public Property getAdjustmentProp() {
      // Used unchanged by the inherited getOverriddenValue, so the override is a plain copy of
      // this value.
      return adjustment;
   }   
   
}
