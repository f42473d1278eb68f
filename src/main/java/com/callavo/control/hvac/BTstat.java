/*
 * Adds a selectable differential placement to the kit thermostat and decides its on/off output.
 * started caches a license check, and calculate returns false while unlicensed. Otherwise it
 * places the band around the setpoint by the diffMethod ordinal, keeps the last output while the
 * controlled value stays inside the band, and switches at the band edges, inverting for non-direct
 * action.
 */
package com.callavo.control.hvac;

import com.callavo.control.util.Util;
import com.tridium.kitControl.enums.BLoopAction;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTstat
    extends com.tridium.kitControl.hvac.BTstat
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/
//@formatter:off

    ////////////////////////////////////////////////////////////////
// Property "diffMethod"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>diffMethod</code> property.
     * @see com.callavo.control.hvac.BTstat#getDiffMethod
     * @see com.callavo.control.hvac.BTstat#setDiffMethod
     */
    public static final Property diffMethod = newProperty(0, defaultDiffMethod(), null);
    
    /**
     * Get the <code>diffMethod</code> property.
     * @see com.callavo.control.hvac.BTstat#diffMethod
     */
    public BDynamicEnum getDiffMethod() { return (BDynamicEnum)get(diffMethod); }
    
    /**
     * Set the <code>diffMethod</code> property.
     * @see com.callavo.control.hvac.BTstat#diffMethod
     */
    public void setDiffMethod(BDynamicEnum v) { set(diffMethod, v, null); }

    public Type getType() { return TYPE; }

//<editor-fold defaultstate="collapsed" desc="Fields">
    public static final Type TYPE = Sys.loadType(BTstat.class);
//@formatter:on
    /*- ------------ END BAJA AUTO GENERATED CODE -------------*/
//</editor-fold>

    ////////////////////////////////////////////////////////////////
    // Object
    ////////////////////////////////////////////////////////////////
    @Override
    public void started()
    {
         if (!isRunning()) return;
         // The result is cached only when the component is running; calculate reads this flag on
         // every pass instead of checking again.
         licensed=Util.checkLicense();
    }
    protected boolean calculate() 
{
    if (!licensed) 
    {
        Util.notLicensed();
        return false;
    }
    double diff = getDiff().getValue();
    double highValue = getSp().getValue();
    double lowValue = getSp().getValue();

    // With sp 70 and diff 4, the bands are: ordinal 0 gives 68 to 72, ordinal 1 gives 66 to 74,
    // ordinal 2 gives 70 to 74, and ordinal 3 gives 66 to 70. Any other ordinal leaves both edges
    // at 70.
    switch (getDiffMethod().getOrdinal())
    {
    case 0:
    {
        double halfDiff = diff / 2.0;
        highValue += halfDiff;
        lowValue -= halfDiff;
        break;
    }
    case 1:
        highValue += diff;
        lowValue -= diff;
        break;
    case 2:
        highValue += diff;
        break;
    case 3:
        lowValue -= diff;
        break;
    default:
        break;
    }
       boolean retval = getOut().getValue();// inside the differential the output keeps its last value
    
    // Flipping before and after the edge tests lets one direct-acting comparison serve both
    // actions. For reverse action, above the high edge the output ends up false and below the low
    // edge true, while inside the band the two flips cancel to the last output.
    if (getAction() != BLoopAction.direct) retval=!retval;
     
    double cv = getCv().getValue();
    if (cv >=  highValue) retval = true;
    else if (cv <= lowValue) retval = false;
 
    if ( getAction() != BLoopAction.direct) retval=!retval;
          
    return retval;
}
    
    ////////////////////////////////////////////////////////////////
    // Defaults
    ////////////////////////////////////////////////////////////////
    
    // dynamic enum for the diff method
    private static final BDynamicEnum defaultDiffMethod()
    {
          // The order of these tags sets ordinals 0 to 3, which calculate's switch depends on.
          return  BDynamicEnum.make(0, BEnumRange.make(new String[] { "Split", "High$2fLow", "High", "Low" }));
    }

    private boolean licensed=false;
}
