package com.callavo.control.energy;

import com.callavo.control.BLicensedComponent;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BEnergyComponent is the base for all energy components
 * 
 *
 */
public abstract class BEnergyComponent
  extends BLicensedComponent
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   
  //region Property "runTimeIn"
  
  /**
   * Slot for the <i>runTimeIn</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#getRunTimeIn
   * @see com.callavo.control.energy.BEnergyComponent#setRunTimeIn
   */
  public static final Property runTimeIn = newProperty(8, BRelTime.DEFAULT ,BFacets.make(BFacets.SHOW_SECONDS,BBoolean.FALSE));
  
  /**
   * Get the <i>runTimeIn</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#runTimeIn
   */
  public BRelTime getRunTimeIn() { return (BRelTime)get(runTimeIn); }
  
  /**
   * Set the <i>runTimeIn</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#runTimeIn
   */
  public void setRunTimeIn(BRelTime v) { set(runTimeIn,v,null); }
  
  //endregion Property "runTimeIn"
  
  //region Property "estimatedCost"
  
  /**
   * Slot for the <i>estimatedCost</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#getEstimatedCost
   * @see com.callavo.control.energy.BEnergyComponent#setEstimatedCost
   */
  public static final Property estimatedCost = newProperty(9, 0.0D ,BFacets.make("fieldEditor",BString.make("lynxKitControl:CurrencyFE"),"fieldWidth",BInteger.make(10)));
  
  /**
   * Get the <i>estimatedCost</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#estimatedCost
   */
  public double getEstimatedCost() { return getDouble(estimatedCost); }
  
  /**
   * Set the <i>estimatedCost</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#estimatedCost
   */
  public void setEstimatedCost(double v) { setDouble(estimatedCost,v,null); }
  
  //endregion Property "estimatedCost"
  
  //region Property "estimatedUsage"
  
  /**
   * Slot for the <i>estimatedUsage</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#getEstimatedUsage
   * @see com.callavo.control.energy.BEnergyComponent#setEstimatedUsage
   */
  public static final Property estimatedUsage = newProperty(9, 0.0D ,null);
  
  /**
   * Get the <i>estimatedUsage</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#estimatedUsage
   */
  public double getEstimatedUsage() { return getDouble(estimatedUsage); }
  
  /**
   * Set the <i>estimatedUsage</i> property.
   * @see com.callavo.control.energy.BEnergyComponent#estimatedUsage
   */
  public void setEstimatedUsage(double v) { setDouble(estimatedUsage,v,null); }
  
  //endregion Property "estimatedUsage"
  
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnergyComponent.class);
  
  //endregion Type
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  ////////////////////////////////////////////////////////////////
  // BComponent
  ////////////////////////////////////////////////////////////////
  @Override
  public void changed(Property p, Context cx) {
    // Nothing is recalculated while the component is not running, so edits made then leave the old
    // estimate in place.
    if (!isRunning()) return;
    // A started component without a valid license stops here, so its estimates stay unchanged.
    if(isStarted() && !checkLicense() )
      return;
    // Setting estimatedCost fires changed() again. Skipping that slot stops recursion. Any other
    // property change, including estimatedUsage set inside calculate(), causes one more
    // recalculation.
    if(p != estimatedCost) {
      setEstimatedCost(calculate(getRunTimeIn()));   
    }
  }
  
    
  /**
   * The estimatedUsage facets depend on the subclass. Gas takes its unit name from the units tag
   * of its cost, and every other kind shows kilowatt hours.
   */
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    BFacets facets = super.getSlotFacets(slot);
    if(slot == BEnergyComponent.estimatedUsage)
    {
      if(this instanceof BGas)
        facets = BFacets.make(BFacets.make(facets, editorFacets), BFacets.make("unitName",SlotPath.unescape(((BGas)this).getCost().getUnitsEnum().getTag())));
      else
        facets = BFacets.make(facets, usageFacets);
    }
    return facets;
  }

  /**
   * This returns the cost rounded to cents for run time t. Subclasses also set estimatedUsage as a
   * side effect.
   */
  public abstract double calculate(BRelTime t);
  /**
   * These facets are built once in static fields. usageFacets depends on editorFacets, so
   * editorFacets must be declared first.
   */
  private static final BFacets editorFacets = BFacets.make("fieldEditor",BString.make("lynxKitControl:PerFloatFE"));
  private final static BFacets usageFacets = BFacets.make(editorFacets, "units", BUnit.getUnit("kilowatt hour"));
}
