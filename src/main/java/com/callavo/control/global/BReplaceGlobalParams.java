package com.callavo.control.global;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BReplaceGlobalParams is a struct for use in passing around
 * parameters for use in swapping global objects between slaves.
 */
public class BReplaceGlobalParams extends BStruct {

   /**
    * Defaults: masterFromSlot is "out" and slaveToSlot is "fallback", the same default as toSlot
    * on the link extensions.
    */
   public BReplaceGlobalParams() {
   }

   //region Properties
   
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

   //--------------------------------------------------------------------------
   // Property "masterFromSlot"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:masterFromSlot
    */
   public static final Property masterFromSlot = newProperty(0, "out", null);
   
   /**
    * Get the <code>masterFromSlot</code> property.
    * @see com.callavo.control.global.BReplaceGlobalParams#masterFromSlot
    */
   public String getMasterFromSlot() { return getString(masterFromSlot); }
   
   /**
    * Set the <code>masterFromSlot</code> property.
    * @see com.callavo.control.global.BReplaceGlobalParams#masterFromSlot
    */
   public void setMasterFromSlot(String v) { setString(masterFromSlot, v, null); }
   
   //--------------------------------------------------------------------------
   // Property "slaveToSlot"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:slaveToSlot
    */
   public static final Property slaveToSlot = newProperty(0, "fallback", null);
   
   /**
    * Get the <code>slaveToSlot</code> property.
    * @see com.callavo.control.global.BReplaceGlobalParams#slaveToSlot
    */
   public String getSlaveToSlot() { return getString(slaveToSlot); }
   
   /**
    * Set the <code>slaveToSlot</code> property.
    * @see com.callavo.control.global.BReplaceGlobalParams#slaveToSlot
    */
   public void setSlaveToSlot(String v) { setString(slaveToSlot, v, null); }
   
   //--------------------------------------------------------------------------
   // Type
   //--------------------------------------------------------------------------
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BReplaceGlobalParams.class);

   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   //endregion
   

}
