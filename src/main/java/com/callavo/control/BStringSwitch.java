package com.callavo.control;

import com.callavo.control.util.Util;

import javax.baja.control.BStringPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description: 
 *                 StringSwitch is a BStringPoint that outputs inTrue when
 *                 inSwitch is true and inFalse when it is false.  The status of
 *                 the chosen input is masked by propagateFlags.  While inSwitch
 *                 is invalid, the last output is held and the invalid switch
 *                 facet is set.
 */
public class BStringSwitch extends BStringPoint
{

    // region Property "inSwitch"
    
    /**
     * Slot for the <code>inSwitch</code> property.
     * @see #getInSwitch
     * @see #setInSwitch
     */
    public static final Property inSwitch = newProperty(8, new BStatusBoolean(false), null);

    /**
     * Get the <code>inSwitch</code> property.
     * @see #inSwitch
     */
    public BStatusBoolean getInSwitch() { return (BStatusBoolean)get(inSwitch); }
    /**
     * Set the <code>inSwitch</code> property.
     * @see #inSwitch
     */
    public void setInSwitch(BStatusBoolean v) { set(inSwitch, v, null); }
    
    //endregion
    

    // region Property "inTrue"
    
    /**
     * Slot for the <code>inTrue</code> property.
     * @see #getInTrue
     * @see #setInTrue
     */
    public static final Property inTrue = newProperty(8, new BStatusString(), null);

    /**
     * Get the <code>inTrue</code> property.
     * @see #inTrue
     */
    public BStatusString getInTrue() { return (BStatusString)get(inTrue); }
    /**
     * Set the <code>inTrue</code> property.
     * @see #inTrue
     */
    public void setInTrue(BStatusString v) { set(inTrue, v, null); }
    
    //endregion
    

    // region Property "inFalse"
    
    /**
     * Slot for the <code>inFalse</code> property.
     * @see #getInFalse
     * @see #setInFalse
     */
    public static final Property inFalse = newProperty(8, new BStatusString(), null);

    /**
     * Get the <code>inFalse</code> property.
     * @see #inFalse
     */
    public BStatusString getInFalse() { return (BStatusString)get(inFalse); }
    /**
     * Set the <code>inFalse</code> property.
     * @see #inFalse
     */
    public void setInFalse(BStatusString v) { set(inFalse, v, null); }
    
    //endregion
    

    // region Property "propagateFlags"
    
    /**
     * Slot for the <code>propagateFlags</code> property.
     * @see #getPropagateFlags
     * @see #setPropagateFlags
     */
    public static final Property propagateFlags = newProperty(0, BStatus.nullStatus, null);

    /**
     * Get the <code>propagateFlags</code> property.
     * @see #propagateFlags
     */
    public BStatus getPropagateFlags() { return (BStatus)get(propagateFlags); }
    /**
     * Set the <code>propagateFlags</code> property.
     * @see #propagateFlags
     */
    public void setPropagateFlags(BStatus v) { set(propagateFlags, v, null); }
    
    //endregion
    

    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BStringSwitch.class);
    
    //endregion
    

    //region Actions

        @Override
    public void started() 
    {
        if (!isRunning())
        {
            return;
        }
        // The license is checked only when the component starts. onExecute uses this cached
        // result.
        licensed = Util.checkLicense();
    }

    //endregion
    

    @Override
    public BFacets getSlotFacets(Slot slot)
    {
        // Every slot whose name starts with "in" shares the point's own facets, so the inputs
        // display like the output.
        if (slot.getName().startsWith("in")) {
            return getFacets();
        }
        else {
            return super.getSlotFacets(slot);
        }
    }
    



    @Override
    public void onExecute(BStatusValue out, Context cx)
    {
        // Enforce licensing
        if(!licensed) {
            // When unlicensed, out is left exactly as it was.
            Util.notLicensed();
            return;
        }

        // This lexicon text is used as the facet key that marks an invalid inSwitch.
        String invalidFacet = Util.lex.getText("switch.invalidInSwitch");

        if (getInSwitch().getStatus().isValid()) {  // InSwitch is OK.
            if (getInSwitch().getValue()) {
                // True: take inTrue with its masked status.
                workingValue.copyFrom(getInTrue());
                // Only the status bits also set in propagateFlags survive. Example: if the flags
                // hold only fault, a down bit on inTrue is dropped and a fault bit is kept.
                workingValue.setStatus(propagate(getInTrue().getStatus()));
                // Clear the invalid switch facet.
                BStatus s = workingValue.getStatus();
                // The status is rebuilt with the same bits but without the invalid-switch facet,
                // which clears a mark left by an earlier invalid switch.
                workingValue.setStatus(BStatus.make(s.getBits(),
                        BFacets.makeRemove(s.getFacets(), invalidFacet)));
            }
            else {  // False: take inFalse with its masked status.
                workingValue.copyFrom(getInFalse());
                workingValue.setStatus(propagate(getInFalse().getStatus()));
                // Clear the invalid switch facet.
                BStatus s = workingValue.getStatus();
                workingValue.setStatus(BStatus.make(s.getBits(),
                        BFacets.makeRemove(s.getFacets(), invalidFacet)));
            }
        } else {
            // inSwitch is invalid: hold the current output and set the invalid switch facet.
            workingValue.copyFrom(getOut());
            // The previous output value and status are held, and the invalid-switch facet is added
            // as true.
            workingValue.setStatus(BStatus.make(
                    workingValue.getStatus(), invalidFacet, true));
        }
    
        // All branches build into workingValue first, and only then is the result copied into out.
        out.copyFrom(workingValue);
    
    }

    public BStatus propagate(BStatus s)
    {
        // This is a bitwise AND with propagateFlags. With the default nullStatus flags, the output
        // carries no status bits from the inputs.
        return BStatus.make(s.getBits() & getPropagateFlags().getBits());
    }

   //region Icons 
   
   /**
    * Get the icon.
    */
   public BIcon getIcon()
   {

      BIcon icon = Util.getIcon(this);
      // If no icon is configured for this component, the superclass icon is used.
      if(icon.equivalent(BIcon.DEFAULT))
      {
         return super.getIcon();
      }
      return icon;
   }

   //endregion

   private boolean licensed = false;
   /**
    * This scratch value is reused on every execution instead of allocating a new one.
    */
   BStatusString workingValue = new BStatusString();
    
}
