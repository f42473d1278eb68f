package com.callavo.control.global;

import com.callavo.control.BExecutableComponent;
import com.callavo.control.math.BMinMaxAvg;
import com.callavo.control.math.BNaryMath;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGlobalMathMasterExtension executes its parent math component when
 * executed by a matching {@link BGlobalMathSlaveExtension}.
 * 
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

public class BGlobalMathMasterExtension extends BExecutableComponent
{  

    @Override
    public void doExecute() {
        // Any parent that is not a BNaryMath is cast to BMinMaxAvg; a parent of another type
        // throws ClassCastException here.
        if(getParent() instanceof BNaryMath){
            ((BNaryMath)getParent()).execute();
        } else {
            ((BMinMaxAvg)getParent()).execute();
        }
    }

    @Override
    public void started() { 
        // Install a name if one has not been specified.  For ease of 
        // use this will match the name of the parent.
        if (getMasterName().length() == 0 && getParent() != null) {
            // The name is filled in before super.started(), so anything started there already sees
            // the final name.
            setMasterName(getParent().getDisplayName(null));
        }
        super.started();
    }

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>masterName</code> property.
   * Master matching name.
   * @see com.callavo.control.global.BGlobalMathMasterExtension#getMasterName
   * @see com.callavo.control.global.BGlobalMathMasterExtension#setMasterName
   */
  public static final Property masterName = newProperty(0, "", null);
  
  /**
   * Get the <code>masterName</code> property.
   * Master matching name.
   * @see com.callavo.control.global.BGlobalMathMasterExtension#masterName
   */
  public String getMasterName() { return getString(masterName); }
  
  /**
   * Set the <code>masterName</code> property.
   * Master matching name.
   * @see com.callavo.control.global.BGlobalMathMasterExtension#masterName
   */
  public void setMasterName(String v) { setString(masterName, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /** @ hide @ */
  public Type getType() { return TYPE; }
  /** @ hide @ @ */
  public static final Type TYPE = Sys.loadType(BGlobalMathMasterExtension.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
