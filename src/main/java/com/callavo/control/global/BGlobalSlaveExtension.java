/*
 * Point extension that mirrors a value received from a BGlobalMasterExtension onto its parent
 * point's output. On start, and whenever masterName changes, the registerMaster action runs a BQL
 * query for a master extension with the same masterName and output type, keeps the first match if
 * it is activated, and registers with it; stopping unregisters. Values arrive through the setSlave
 * action, which stores them in newValue and executes the point only when status or value differ;
 * onExecute then copies the stored value onto the output. None of this runs unless the license
 * check in started succeeded.
 */
package com.callavo.control.global;

import com.callavo.control.util.Util;

import javax.baja.collection.BITable;
import javax.baja.control.BPointExtension;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@SuppressWarnings("rawtypes")
public class BGlobalSlaveExtension extends BPointExtension {

   public BGlobalSlaveExtension() {}

   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

   //--------------------------------------------------------------------------
   // Property "masterName"
   //--------------------------------------------------------------------------
   
   public static final Property masterName = newProperty(0, "", null);
   
   /**
    * get masterName
    */
   public String getMasterName() { return getString(masterName); }
   
   /**
    * set masterName
    */
   public void setMasterName(String v) { setString(masterName,v,null); }
   
   //--------------------------------------------------------------------------
   // Action "setSlave"
   //--------------------------------------------------------------------------
  
   public static final Action setSlave = newAction(4, new BStatusBoolean(false, BStatus.nullStatus), null);
   
   /**
    * Invoke setSlave.
    */
   public void setSlave(BStatusValue value) {invoke(setSlave, value, null); }
   
   //--------------------------------------------------------------------------
   // Action "registerMaster"
   //--------------------------------------------------------------------------
   
   public static final Action registerMaster = newAction(0, null);
   
   /**
    * Invoke registerMaster.
    */
   public void registerMaster() {invoke(registerMaster, null, null); }
   
   //--------------------------------------------------------------------------
   // Action "unregisterMaster"
   //--------------------------------------------------------------------------
   
   public static final Action unregisterMaster = newAction(0, null);
   
   /**
    * Invoke unregisterMaster.
    */
   public void unregisterMaster() {invoke(unregisterMaster, null, null); }
   
   //--------------------------------------------------------------------------
   // Type
   //--------------------------------------------------------------------------
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BGlobalSlaveExtension.class);
  
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   

   /*
    * (non-Javadoc)
    * @see javax.baja.control.BPointExtension#started()
    */
   @Override
   public void started() {
      // The license result is cached in licensed here, so changed and onExecute stay inactive
      // until a start where the check passed; because of short-circuit evaluation the check only
      // runs while isRunning is true.
      if (isRunning() && (licensed = Util.checkLicense())) {
         // Registration is skipped when a master reference is already held.
         if (master == null) {
            registerMaster();
         }
      }
   }

   /*
    * (non-Javadoc)
    * @see javax.baja.control.BPointExtension#stopped()
    */
   @Override
   public void stopped() {
      // Clears the master reference and tells that master to drop this slave, so a stopped
      // extension no longer has values delivered by it.
      unregisterMaster();
   }

   /*
    * (non-Javadoc)
    * @see javax.baja.control.BPointExtension#changed(javax.baja.sys.Property, javax.baja.sys.Context)
    */
   @Override
   public void changed(Property p, Context cx) {
      // Property changes other than masterName are ignored; a new name re-runs the lookup, which
      // first detaches from the current master.
      if (isRunning() && licensed) {
         if (p == masterName) {
            registerMaster();
         }
      }
   }

   /*
    * (non-Javadoc)
    * @see javax.baja.control.BPointExtension#onExecute(javax.baja.status.BStatusValue, javax.baja.sys.Context)
    */
   @Override
   public void onExecute(BStatusValue out, Context cx) {
      // The output is left untouched while the master name is blank, even if a value was stored
      // earlier, and until setSlave has supplied a value.
      if (licensed && validMasterName()) {
         if (newValue != null) {
            // The stored value is applied only when its type is the output's type or a subtype;
            // for example, a boolean value on a numeric point is logged with both types and the
            // slot path, then ignored.
            if (newValue.getType().is(out.getType())) {
               // Value and status are compared and set separately so an unchanged part is not
               // written again.
               if (!out.getValueValue().equals(newValue.getValueValue())) {
                  out.setValueValue(newValue.getValueValue());
               }
               if (!out.getStatus().equals(newValue.getStatus())) {
                  out.setStatus(newValue.getStatus());
               }
            }
            else {
               Util.log.message(Util.lex.getText("global.invalidType", new String[] {newValue.getType().toString(), out.getType().toString() , getSlotPath().toString()}));
            }
         }
      }
   }

   /**
    * Whether the <code>masterName</code> property holds more than
    * whitespace.
    */
   private boolean validMasterName() {
      return getMasterName().trim().length() > 0;
   }

   /**
    * Locate an activated BGlobalMasterExtension with the configured master name.
    */
   @SuppressWarnings("unused")
   public void doRegisterMaster() {
      // Detaching comes first, so a lookup that finds nothing leaves the slave with no master
      // rather than the old one.
      if (master != null) {
         doUnregisterMaster();
      }
      
      if (!validMasterName()) {
         return;
      }
      
      // The query matches masterName exactly and also requires the master's outputType to equal
      // the type spec of the parent point's output status value, so a master of another value type
      // is never found.
      String qry = "slot:/|bql:select from lynxKitControl:GlobalMasterExtension where masterName = '" + getMasterName() + "' and outputType = '" + getParentPoint().getOutStatusValue().getType().getTypeSpec() + "'";
      
      Cursor c = ((BITable)BOrd.make(qry).get(this)).cursor();
      // Only the first row is examined; if that master is not activated, no other match is tried
      // and the slave stays unregistered.
      if (c.next() && ((BGlobalMasterExtension)c.get()).activated ) {
         registerMaster((BGlobalMasterExtension)c.get());
      }
      
   }
   
   /**
    * Register with master and maintain a reference.
    * 
    * @param master
    */
   void registerMaster(BGlobalMasterExtension master) {
      // The reference is set before registering so doUnregisterMaster can later reach this master.
      this.master = master;
      master.registerSlave(this);
   }

   /**
    * Unregister with current master and set internal reference to null.
    */
   public void doUnregisterMaster() {
      // With no master held, only the reference is cleared.
      if (master != null) {
         master.unregisterSlave(this);
      }
      master = null;
   }

   /**
    * Set slave status to one provided from master if it has
    * changed. Set slave to run onExecute if the status or value
    * differ.
    * 
    * @param value
    */
   public void doSetSlave(BStatusValue value) {
      // The incoming value is compared with the parent point's current output, not with the last
      // stored value.
      BStatusValue curValue = getParentPoint().getOutStatusValue();

      // The value is stored even when nothing differs, so a later execution of the point for any
      // other reason still applies it.
      newValue = value;
      if (!value.getStatus().equals(curValue.getStatus()) ||
          !value.getValueValue().equals(curValue.getValueValue())) {
         // Executing the point leads to onExecute, which copies newValue onto the output.
         executePoint();
      }
   }

   /*
    * (non-Javadoc)
    * @see javax.baja.control.BPointExtension#isSiblingLegal(javax.baja.sys.BComponent)
    */
   @Override
   @SuppressWarnings("rawtypes")
   protected boolean isSiblingLegal(BComponent sibling) {
      // While not running, any sibling is accepted; the base class rule applies only at run time.
      if (!isRunning()) {
         return true;
      }
      return super.isSiblingLegal(sibling);
   }

   /*
    * (non-Javadoc)
    * @see javax.baja.sys.BComponent#getIcon()
    */
   @Override
   public BIcon getIcon() {
      // Falls back to the base class icon when Util returns the default icon.
      BIcon icon = Util.getIcon(this);
      if (icon.equivalent(BIcon.DEFAULT)) {
         return super.getIcon();
      }
      return icon;
   }

   /**
    * Set only in started.
    */
   private boolean licensed = false;

   /**
    * Last value received through setSlave; null until then, which keeps onExecute from writing.
    */
   private BStatusValue newValue = null;

   /**
    * Master this slave is registered with, or null when none.
    */
   private BGlobalMasterExtension master;
}
