package com.callavo.control.override;

import com.callavo.control.BExecutableComponent;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

///
/// BAbstractOverrideControl is abstract base class for implementing override control.
///

public abstract class BAbstractOverrideControl extends BExecutableComponent
 
{
   /*-
   class BAbstractOverrideControl
   {
      properties
      {
         active : BStatusBoolean     
            default{[new BStatusBoolean()]}
            flags {summary, executeOnChange}
      
         nullOnInactive : boolean = false     
            default{[false]}
      
         nullRestoreTime : BRelTime   
            default{[BRelTime.DEFAULT]}
      
         facets : BFacets 
            default {[BFacets.NULL]}  
      }


      actions
      {
         nullRestore  
            flags {hidden}
      }
   }
   -*/
   
//region Property "active"
   
   /**
    * Slot for the {@code active} property.
    * @see #getActive
    * @see #setActive
    */
   //BStatusBoolean
   public static final Property active = newProperty(520,  new BStatusBoolean(), null );
   
   /**
    * Get the {@code active} property.
    * @see #active
    */
   //BStatusBoolean
   public BStatusBoolean getActive() { return (BStatusBoolean)get( active ); }
   
   /**
    * Set the {@code active} property.
    * @see #active
    */
   //BStatusBoolean
   public void setActive( BStatusBoolean v ) {set( active,v,null); }
//endregion Property "active"


//region Property "nullOnInactive"
   
   /**
    * Slot for the {@code nullOnInactive} property.
    * @see #getNullOnInactive
    * @see #setNullOnInactive
    */
   //boolean  
   public static final Property nullOnInactive = newProperty(0,false,null);
  
   /**
    * Get the {@code nullOnInactive} property.
    * @see #nullOnInactive
    */
   //boolean 
   public boolean getNullOnInactive() { return getBoolean( nullOnInactive ); }
   
   /**
    * Set the {@code nullOnInactive} property.
    * @see #nullOnInactive
    */
   //boolean 
   public void setNullOnInactive( boolean v )
   {
      setBoolean(nullOnInactive, v, null );
   }
   
   
//endregion Property "nullOnInactive"

//region Property "nullRestoreTime"
   
   /**
    * Slot for the {@code nullRestoreTime} property.
    * @see #getNullRestoreTime
    * @see #setNullRestoreTime
    */
   //BRelTime  
   public static final Property nullRestoreTime = newProperty(0,BRelTime.DEFAULT,null);
   
   /**
    * Get the {@code nullRestoreTime} property.
    * @see #nullRestoreTime
    */
   //BRelTime 
   public BRelTime getNullRestoreTime() { return (BRelTime)get( nullRestoreTime ); }
   
   /**
    * Set the {@code nullRestoreTime} property.
    * @see #nullRestoreTime
    */
   //BRelTime  
   public void setNullRestoreTime( BRelTime v ) {set( nullRestoreTime,v,null); }
   
   
//endregion Property "nullRestoreTime"

   
//region Property "facets"
   
   /**
    * Slot for the {@code facets} property.
    * @see #getFacets
    * @see #setFacets
    */
   //BFacets  
   public static final Property facets= newProperty(0,BFacets.NULL,null);

   /**
    * Get the {@code facets} property.
    * @see #facets
    */
   //BFacets  
   public BFacets getFacets() { return (BFacets)get( facets ); }
   
   /**
    * Set the {@code facets} property.
    * @see #facets
    */
   //BFacets  
   public void setFacets( BFacets v ) {set( facets,v,null); }
   

   //region Action nullRestore
   
   /**
    * Slot for the {@code nullRestore} action.
    * @see #nullRestore()
    */
   public static final Action nullRestore =  newAction(4,null);
   
   /**
    * Invoke the {@code nullRestore} action.
    * @see #nullRestore
    */
   public void nullRestore() { invoke( nullRestore, null, null); }
   
   //endregion Action nullRestore
   
   

   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BAbstractOverrideControl.class);
   
   /**
    * Subclasses cast the value to their own status type, so passing a value of another status type
    * throws ClassCastException.
    */
   abstract public void setOut(BStatusValue value);
   abstract public void setRestoreVal(BStatusValue value);
   abstract public Property getCurValInProp();
   /**
    * The four property hooks must name slots of the concrete subclass; changed, goActive,
    * goInactive, doNullRestore and getSlotFacets all read through them.
    */
   abstract public Property getRestoreValProp();
   abstract public Property getOutProp();
   abstract public Property getAdjustmentProp();

   @Override
   public void changed(Property property, Context c) {
      super.changed(property, c);

      // Changes to active itself are skipped here because active carries executeOnChange and is
      // handled by doExecute.
      if ((property != active) && (!getActive().getValue())) 
      {
         if (!getNullOnInactive()) 
         {
            // While inactive without nullOnInactive, out follows curValIn directly; turning
            // nullOnInactive off copies the current input at once.
            if (property == getCurValInProp() || property == nullOnInactive) 
            {
               // A copy is written so out never shares the instance held by curValIn.
               setOut((BStatusValue) get(getCurValInProp()).newCopy());
            }
         } 
         else if (property == nullOnInactive) 
         {
            ((BStatusValue) get(getOutProp())).setStatus(BStatus.nullStatus);
         }
      }
   }

   /**
    * Set only when an inactive transition schedules a delayed null; goActive cancels it so a
    * pending nullRestore cannot null the output after reactivation.
    */
   Clock.Ticket nullTicket;
   /**
    * Default override is a copy of the adjustment value; numeric subclasses replace this to derive
    * from restoreVal.
    */
   protected BStatusValue getOverriddenValue() {
      return (BStatusValue) get(getAdjustmentProp()).newCopy();
   }

   private void goActive() {
      if ((nullTicket != null) && (!nullTicket.isExpired())) {
         nullTicket.cancel();
      }
      // restoreVal is captured before out is written, so the numeric overrides that read
      // restoreVal see the input at the moment of activation.
      setRestoreVal((BStatusValue) get(getCurValInProp()).newCopy());
      setOut(getOverriddenValue());
   }

   private void goInactive() {
      // When inactive, out is restored from the value captured on activation, not from the live
      // input.
      BStatusValue res = (BStatusValue) get(getRestoreValProp()).newCopy();
      if (getNullOnInactive()) {
         // with a restore time the null status is applied later by the nullRestore action
         if (getNullRestoreTime().getMillis() > 0) {
            // With a positive restore time, out keeps the restored value's status until the ticket
            // fires nullRestore; zero or negative applies null immediately.
            nullTicket = Clock.schedule(this, getNullRestoreTime(), nullRestore,
                  null);
         } else {
            res.setStatus(BStatus.NULL);
         }
      }
      setOut(res);
   }

   @Override
   public void doExecute() {
      if (getActive().getValue()) {
         goActive();
      } else {
         goInactive();
      }
   }

   public void doNullRestore() {
      // Guards against a ticket that fired after the control went active again.
      if (getActive().getValue()) {
         return;
      }

      BStatusValue res = (BStatusValue) get(getRestoreValProp()).newCopy();
      res.setStatus(BStatus.NULL);
      setOut(res);
   }
   @Override
   public BFacets getSlotFacets(Slot slot) {
      // The four value slots share the single facets property so units and ranges match across
      // input, restore, output and adjustment.
      if ((slot == getCurValInProp()) ||
          (slot == getRestoreValProp()) ||
          (slot == getOutProp()) ||
          (slot == getAdjustmentProp())) {
         return getFacets();
      }
      return super.getSlotFacets(slot);
   }   
   
}
