package com.callavo.control.global;

import com.callavo.control.util.Util;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BPointExtension;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BGlobalMasterExtension is used to send out the "in" of the parent point to
 * all subscribing {@link BGlobalSlaveExtension}s.
 * 
 */
public class BGlobalMasterExtension
    extends BPointExtension
{  

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "masterName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>masterName</code> property.
   * Name used to match slaves with this master.
   * @see com.callavo.control.global.BGlobalMasterExtension#getMasterName
   * @see com.callavo.control.global.BGlobalMasterExtension#setMasterName
   */
  public static final Property masterName = newProperty(0, "", null);
  
  /**
   * Get the <code>masterName</code> property.
   * Name used to match slaves with this master.
   * @see com.callavo.control.global.BGlobalMasterExtension#masterName
   */
  public String getMasterName() { return getString(masterName); }
  
  /**
   * Set the <code>masterName</code> property.
   * Name used to match slaves with this master.
   * @see com.callavo.control.global.BGlobalMasterExtension#masterName
   */
  public void setMasterName(String v) { setString(masterName, v, null); }

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>in</code> property.
   * A copy of the parent point's in.
   * @see com.callavo.control.global.BGlobalMasterExtension#getIn
   * @see com.callavo.control.global.BGlobalMasterExtension#setIn
   */
  public static final Property in = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  /**
   * Get the <code>in</code> property.
   * A copy of the parent point's in.
   * @see com.callavo.control.global.BGlobalMasterExtension#in
   */
  public BStatusValue getIn() { return (BStatusValue)get(in); }
  
  /**
   * Set the <code>in</code> property.
   * A copy of the parent point's in.
   * @see com.callavo.control.global.BGlobalMasterExtension#in
   */
  public void setIn(BStatusValue v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// Property "outputType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>outputType</code> property.
   * A tag used as a quick lookup for slaves.   Set to
   * the BTypeSpec of the parent's out.
   * @see com.callavo.control.global.BGlobalMasterExtension#getOutputType
   * @see com.callavo.control.global.BGlobalMasterExtension#setOutputType
   */
  public static final Property outputType = newProperty(Flags.READONLY, BStatusBoolean.TYPE.getTypeSpec(), null);
  
  /**
   * Get the <code>outputType</code> property.
   * A tag used as a quick lookup for slaves.   Set to
   * the BTypeSpec of the parent's out.
   * @see com.callavo.control.global.BGlobalMasterExtension#outputType
   */
  public BTypeSpec getOutputType() { return (BTypeSpec)get(outputType); }
  
  /**
   * Set the <code>outputType</code> property.
   * A tag used as a quick lookup for slaves.   Set to
   * the BTypeSpec of the parent's out.
   * @see com.callavo.control.global.BGlobalMasterExtension#outputType
   */
  public void setOutputType(BTypeSpec v) { set(outputType, v, null); }

////////////////////////////////////////////////////////////////
// Property "slaveCount"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>slaveCount</code> property.
   * A reference count of subscribed slaves.
   * @see com.callavo.control.global.BGlobalMasterExtension#getSlaveCount
   * @see com.callavo.control.global.BGlobalMasterExtension#setSlaveCount
   */
  public static final Property slaveCount = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the <code>slaveCount</code> property.
   * A reference count of subscribed slaves.
   * @see com.callavo.control.global.BGlobalMasterExtension#slaveCount
   */
  public int getSlaveCount() { return getInt(slaveCount); }
  
  /**
   * Set the <code>slaveCount</code> property.
   * A reference count of subscribed slaves.
   * @see com.callavo.control.global.BGlobalMasterExtension#slaveCount
   */
  public void setSlaveCount(int v) { setInt(slaveCount, v, null); }

////////////////////////////////////////////////////////////////
// Property "changeTolerance"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>changeTolerance</code> property.
   * Any numeric changes that do not exceed this tolerance
   * will not be sent out to slaves.  The parent's facets
   * are used when the parent is a BNumericPoint.
   * @see com.callavo.control.global.BGlobalMasterExtension#getChangeTolerance
   * @see com.callavo.control.global.BGlobalMasterExtension#setChangeTolerance
   */
  public static final Property changeTolerance = newProperty(0, 0.0, BFacets.make("min", BFloat.make(0.0f)));
  
  /**
   * Get the <code>changeTolerance</code> property.
   * Any numeric changes that do not exceed this tolerance
   * will not be sent out to slaves.  The parent's facets
   * are used when the parent is a BNumericPoint.
   * @see com.callavo.control.global.BGlobalMasterExtension#changeTolerance
   */
  public double getChangeTolerance() { return getDouble(changeTolerance); }
  
  /**
   * Set the <code>changeTolerance</code> property.
   * Any numeric changes that do not exceed this tolerance
   * will not be sent out to slaves.  The parent's facets
   * are used when the parent is a BNumericPoint.
   * @see com.callavo.control.global.BGlobalMasterExtension#changeTolerance
   */
  public void setChangeTolerance(double v) { setDouble(changeTolerance, v, null); }

////////////////////////////////////////////////////////////////
// Action "registerSlaves"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>registerSlaves</code> action.
   * Use this action to force a refresh of the global
   * name register.
   * @see com.callavo.control.global.BGlobalMasterExtension#registerSlaves()
   */
  public static final Action registerSlaves = newAction(0, null);
  
  /**
   * Invoke the <code>registerSlaves</code> action.
   * Use this action to force a refresh of the global
   * name register.
   * @see com.callavo.control.global.BGlobalMasterExtension#registerSlaves
   */
  public void registerSlaves() { invoke(registerSlaves, null, null); }

////////////////////////////////////////////////////////////////
// Action "unregisterSlaves"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>unregisterSlaves</code> action.
   * @see com.callavo.control.global.BGlobalMasterExtension#unregisterSlaves()
   */
  public static final Action unregisterSlaves = newAction(0, null);
  
  /**
   * Invoke the <code>unregisterSlaves</code> action.
   * @see com.callavo.control.global.BGlobalMasterExtension#unregisterSlaves
   */
  public void unregisterSlaves() { invoke(unregisterSlaves, null, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /** @ hide @ */
  public Type getType() { return TYPE; }
  /** @ hide @ @ */
  public static final Type TYPE = Sys.loadType(BGlobalMasterExtension.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
      
    
    boolean activated = false;
    /**
     * Set only in started(); changed() stops forwarding while this is false, so a master that
     * failed the license check never sends values to slaves.
     */
    private boolean licensed = false;
    /**
     * Copy of the last value sent to slaves; null means nothing has been sent yet, so the next in
     * change always goes out and new slaves get no initial value.
     */
    private BStatusValue lastValue = null;
    /**
     * Slaves currently subscribed; registerSlave adds each one at most once and slaveCount always
     * mirrors this array's length.
     */
    BGlobalSlaveExtension[] slaves;
    
////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

    public void started() {
        // Reset on every start so a restart never keeps stale slave references; doUnregisterSlaves
        // relies on this array being non-null.
        slaves = new BGlobalSlaveExtension[0];
        
        // Install a name if one has not been specified.  For ease of 
        // use this will match the name of the parent.
        if (getMasterName().length() == 0 && getParent() != null) {
            // A master left with an empty name takes its parent's display name, so a slave must
            // use that same text to match.
            setMasterName(getParent().getDisplayName(null));
        }
        
        
        // Check if we're running
        if (!isRunning()) return;
        
        
        // Check our license
        if ( licensed = Util.checkLicense() ) {
    
			// Set before registerSlaves() and changed(in) below, because changed() returns early
			// while activated is false.
			activated = true;
                      
            // Set the flags on the in
            setFlags(in, this.getParent() instanceof BControlPoint ? Flags.HIDDEN : 0);
           				
			// Send our in proxy to all slaves
			registerSlaves();            			
			// Under a control point, onExecute feeds in; for any other parent in only changes
			// through links, so the current value is pushed out once by hand.
			if (!(this.getParent() instanceof BControlPoint))
				changed(in, null);  
            
        }
        
            
    }
    
    public void stopped() {
        // Each slave's doUnregisterMaster is expected to call back unregisterSlave and shrink the
        // array; without that the loop in doUnregisterSlaves would never end.
        doUnregisterSlaves();
    }

    /**
     * Keep a copy of the parent point's output in the in slot.
     */
    public void onExecute(BStatusValue out, Context cx)
    {        
    	// A copy is stored rather than the point's own out, so later changes to out do not reach
    	// in without going through changed().
    	setIn((BStatusValue)out.newCopy(true));    	
    }
    
    
    /**
     * This callback is where all changes are sent out
     * to BGlobalSlaveExtension's subscribed to this
     * BGlobalMasterExtension.
     */
    public void changed(Property p, Context cx)
    {

        // Check if we should proceed
		if (!isRunning() || !activated) return;
	   	
		
        // A rename drops every current slave and clears lastValue, so slaves found under the new
        // name get the value again instead of keeping the old one.
        if (p == masterName) {
            unregisterSlaves();
            lastValue = null;
            registerSlaves();
        }            
        // See if the input has changed
        else if (p == in) {
    		// The output type tag follows the runtime type of in, which is what doRegisterSlaves
    		// matches slaves on.
    		checkOutputType();
            
            if (!licensed) return;
            
            // If the masterName is not defined, do nothing.
            if (getMasterName().trim().length() == 0) {
                return;
            }
            
            
            // Check whether the input changed enough to be sent out
            boolean valueChange = false;
            // Numeric values are compared with changeTolerance; all other types are compared by
            // equality. For example, with tolerance 0.5, going from 20.0 to 20.4 is not sent but
            // 20.0 to 20.6 is.
            if (lastValue != null && getIn().getValueValue() instanceof BDouble && lastValue.getValueValue() instanceof BDouble)  {
                double dIn = ((BDouble)getIn().getValueValue()).getDouble();
                double dLast = ((BDouble)lastValue.getValueValue()).getDouble();
                
                // NaN never equals NaN, so two NaNs count as no change and a NaN on one side only
                // counts as a change.
                if (Double.isNaN(dIn) && Double.isNaN(dLast)) {
                    valueChange  = false;
                }    
                else if ( Double.isNaN(dIn) || Double.isNaN(dLast)) {
                    valueChange = true;
                }
                else {
                    valueChange = Math.abs(dIn - dLast) > getChangeTolerance();    
                }                              
            }
            else if (lastValue == null || !getIn().getValueValue().equals(lastValue.getValueValue())) {
                valueChange = true;
            }
            
            
            // When lastValue is null, valueChange is always true here, so the status comparison on
            // the right is never reached with a null lastValue. A status change alone still goes
            // out even when the value stays within tolerance.
            if (valueChange || !getIn().getStatus().equals(lastValue.getStatus())) {                
            
	            // Set the local copy of in
	            lastValue = (BStatusValue)getIn().newCopy(true);
	            
	            
	            // Send the in to all registered slaves
	            for(int i = 0; i < slaves.length; i++) {
	            	    	slaves[i].setSlave(lastValue);
	            }
            }
        }
        
    }
    
    private void checkOutputType() {
    	if (!getOutputType().equals(getIn().getType().getTypeSpec())) {
    		setOutputType(getIn().getType().getTypeSpec());
    	}
    }

    
 
    ////////////////////////////////////////////////////////////////
    // Name matching
    ////////////////////////////////////////////////////////////////
    
    public void doRegisterSlaves() {
    	// Make sure the output type tag is current
    	checkOutputType();
    	
    	// Find all matching slave extensions
		String qry = "slot:/|bql:select from lynxKitControl:GlobalSlaveExtension where masterName = " +
				"'"+getMasterName()+"'" +
				" and parent.out.type = " +
				"'"+getOutputType()+"'";
				
		// Finds slaves whose masterName and parent out type both match; the names are placed into
		// the query inside single quotes, so a name containing a quote changes the query text.
		Cursor c = ((BITable)BOrd.make(qry).get(this)).cursor();
		
		// Each matched slave calls back registerSlave, which both adds it to slaves and sends it
		// lastValue.
		while(c.next()) {
			((BGlobalSlaveExtension)c.get()).registerMaster(this);
		}
    }
    
    public void doUnregisterSlaves() {
    	// Always works on slaves[0], because each unregister removes that entry from the array.
    	while(slaves.length > 0) {
    		slaves[0].doUnregisterMaster();
    	}
    }
    
    void registerSlave(BGlobalSlaveExtension slave) {
    	// Send the local in to the slave
    	if (lastValue != null)
    		slave.setSlave(lastValue);
    	
    	// Add the slave to our list (if we don't already have it)
    	for(int i = 0; i < slaves.length; i++) {
    		// Compared by identity, so registering the same slave twice leaves slaveCount
    		// unchanged.
    		if (slave == slaves[i]) {
    			return;    			
    		}
    	}    	
    	// A new slave is sent lastValue before the duplicate check, so one that registers again is
    	// still sent the current value.
    	slaves = (BGlobalSlaveExtension[]) ArrayUtil.addOne(slaves, slave);
    	
    	// Adjust the count    	
    	setSlaveCount(slaves.length);        	 
    }
    
    void unregisterSlave(BGlobalSlaveExtension slave) {
    	// Remove the slave from our list
    	slaves =(BGlobalSlaveExtension[]) ArrayUtil.removeOne(slaves, slave);
    	
    	// Adjust the count
    	setSlaveCount(slaves.length);
    }

    
    /**
     * Update the in slot type if the child is a link.
     */
    public void childParented(Property prop, BValue value, Context context) 
    {
    	// A control point drives in through onExecute, so link-based typing only applies to other
    	// parents; adding in itself is skipped.
    	if (!isRunning() || this.getParent() instanceof BControlPoint || prop == in) return;
    	    		
    		    	
    	if (value instanceof BLink) {
    		BValue source;
    		BLink link = (BLink)value;    		
    		if (link.isDirect()) {
    			source = link.getSourceComponent().get(link.getSourceSlotName()); 
    		}
    		else 
    			source = ((BComponent)link.getSourceOrd().resolve(this).get()).get(link.getSourceSlotName());
    		
			// If we found the source and the source type is not the same as the
			// in type we will update the in slot.
			if (source instanceof BStatusValue && !source.getType().is(getIn().getType())) {				
				// in is retyped to match the linked source's status type, so the output type tag
				// and slave matching follow the link.
				setIn((BStatusValue)source.newCopy());				
			}    	       		
    	}
        
    }    
    
    
    public BFacets getSlotFacets(Slot slot) {
    	// Under a numeric point, the tolerance editor shows the point's units and precision while
    	// keeping the min of 0.
    	if (slot == changeTolerance && this.getParent() instanceof BNumericPoint)
    		return BFacets.make(this.getPointFacets(), changeTolerance.getFacets());
    	else
    		return super.getSlotFacets(slot);
    }
    
        // This extension can be attached to any component
        public boolean isParentLegal(BComponent parent)
        {
            return true;
        }

    
        /**
         * Keeps the parent point subscribed so onExecute keeps running even when nothing in the UI
         * is watching it.
         */
        public boolean requiresPointSubscription()
        {
            return true;
        }
        
		/**
		 * A custom icon is used when Util provides one; otherwise the inherited icon is kept.
		 */
		public BIcon getIcon()
		{
			BIcon icon = Util.getIcon(this);
			if(icon.equivalent(BIcon.DEFAULT)){
				return super.getIcon();
			} else {
				return icon;
			}
		}        
 
}
