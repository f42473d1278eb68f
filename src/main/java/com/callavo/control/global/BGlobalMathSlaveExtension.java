package com.callavo.control.global;

import com.callavo.control.util.Util;

import javax.baja.collection.BITable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BPointExtension;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGlobalMathSlaveExtension executes all matching
 * {@link BGlobalMathMasterExtension}s when the value of its parent point changes.
 * <p>
 * 
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

public class BGlobalMathSlaveExtension extends BPointExtension
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>masterName</code> property.
   * Master matching name.
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#getMasterName
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#setMasterName
   */
  public static final Property masterName = newProperty(0, "", null);
  
  /**
   * Get the <code>masterName</code> property.
   * Master matching name.
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#masterName
   */
  public String getMasterName() { return getString(masterName); }
  
  /**
   * Set the <code>masterName</code> property.
   * Master matching name.
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#masterName
   */
  public void setMasterName(String v) { setString(masterName, v, null); }

////////////////////////////////////////////////////////////////
// Property "changeTolerance"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>changeTolerance</code> property.
   * Any changes that do not exceed this tolerance
   * will not execute the masters.  The parent's facets
   * are used when the parent is a BNumericPoint.
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#getChangeTolerance
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#setChangeTolerance
   */
  public static final Property changeTolerance = newProperty(0, 0.0, BFacets.make("min", BFloat.make(0.0f)));
  
  /**
   * Get the <code>changeTolerance</code> property.
   * Any changes that do not exceed this tolerance
   * will not execute the masters.  The parent's facets
   * are used when the parent is a BNumericPoint.
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#changeTolerance
   */
  public double getChangeTolerance() { return getDouble(changeTolerance); }
  
  /**
   * Set the <code>changeTolerance</code> property.
   * Any changes that do not exceed this tolerance
   * will not execute the masters.  The parent's facets
   * are used when the parent is a BNumericPoint.
   * @see com.callavo.control.global.BGlobalMathSlaveExtension#changeTolerance
   */
  public void setChangeTolerance(double v) { setDouble(changeTolerance, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /** @ hide @ */
  public Type getType() { return TYPE; }
  /** @ hide @ @ */
  public static final Type TYPE = Sys.loadType(BGlobalMathSlaveExtension.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



    private boolean licensed = false;
    /**
     * The last value that triggered the masters; null means they will run on the next numeric out.
     */
    private BDouble lastValue = null;
   
////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

    public void onExecute(BStatusValue out, Context cx)
    {        
        // Only numeric outs are handled; any other value type never runs the masters.
        if (!(out.getValueValue() instanceof BDouble)) return;
        
        // Check to see if the value requires an execute call
        boolean valueChange = false;
        if (lastValue != null ) {
            double dIn = lastValue.getDouble();
            double dOut = ((BDouble)out.getValueValue()).getDouble();
            
            if (Double.isNaN(dIn) && Double.isNaN(dOut)) {
                valueChange = false;
            }
            else if (Double.isNaN(dIn) || Double.isNaN(dOut)) {
                valueChange = true;
            }
            else {
                // With tolerance 1.0, going from 10.0 to 10.8 does not run the masters, while 10.0
                // to 11.5 does.
                valueChange = Math.abs(dIn - dOut) > getChangeTolerance();
            }
        }
        else {
            valueChange = true;
        }     
        
        if (!valueChange) return;
                
        
        // Remember the last value sent
        lastValue = (BDouble)out.getValueValue();
        
        updateMaster();
    }

    public void started() {    	
        if (!isRunning()) return;
    	
    	
        // The license is checked once at start; updateMaster does nothing until this is true.
        licensed = Util.checkLicense();
        
        // Execute the matching masters
        updateMaster();
    }
    
    
    public void changed(Property p, Context cx) {
    	// Check if we should proceed
		if (!isRunning()) return;
		
		
        if (p == masterName) {
        	updateMaster();
        }        
    }
    
    private void updateMaster() {
    	    	
    	if (!licensed) return;
    	
        // If the masterName is not defined, do nothing.
        if (getMasterName().trim().length() == 0) return; 
        
        // Find the master
        try {
            // Every master with this name is executed, not only the first one; the name sits
            // inside single quotes in the query text.
            String qry = "slot:/|bql:select * from lynxKitControl:GlobalMathMasterExtension where masterName = " +
                                    "'"+getMasterName()+"'";

            Cursor c = ((BITable)BOrd.make(qry).get(this)).cursor();
            
            while(c.next()) {   
                ((BGlobalMathMasterExtension)c.get()).execute();
            }             
        }
        catch (Exception e) {
                // Any query or execute error is logged as the master not being found and is not
                // thrown.
                Util.log.message(Util.lex.getText("global.masterNotFound", new String[] {getMasterName()}));
        }
    }

    public BFacets getSlotFacets(Slot slot) {
    	if (slot == changeTolerance && this.getParent() instanceof BNumericPoint)
    		return BFacets.make(this.getPointFacets(), changeTolerance.getFacets());
    	else
    		return super.getSlotFacets(slot);
    }    

    /**
     * Keeps the point subscribed so that onExecute keeps seeing changes.
     */
    public boolean requiresPointSubscription()
    {
        return true;
    }
    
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
