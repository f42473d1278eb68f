package com.callavo.control.override;

import com.callavo.control.BExecutableComponent;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Groups override controls so one active input switches every direct child control together.
 */
public class BOverrideContainer extends BExecutableComponent
   {
   /*-
   class BOverrideContainer
   {
      properties
      {
         active : BStatusBoolean     
            default[[new BStatusBoolean()]]
            flags {summary, executeOnChange}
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


   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BOverrideContainer.class);




   @Override
   public void doExecute() {
      // propagate the container's active state to every child override control
      Object[] children = getChildren(BAbstractOverrideControl.class);
      // Only direct children of BAbstractOverrideControl type are reached; an empty container does
      // nothing.
      for (int i=0;i<children.length;i++) {
         ((BAbstractOverrideControl)children[i]).getActive().setValue(getActive().getValue());
      }
   }
   
}
