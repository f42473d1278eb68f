package com.callavo.control.select;

import com.callavo.control.BLicensedComponent;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The BNarySelect is the common base of the select components.
 * The {@code select} value picks one of the dynamic inputs, whose
 * value is copied to the output.
 */
public abstract class BNarySelect
    extends BLicensedComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "facets"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code facets} property.
   * @see #getFacets
   * @see #setFacets
   */
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);

  /**
   * Get the {@code facets} property.
   * @see #facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the {@code facets} property.
   * @see #facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "propagateFlags"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code propagateFlags} property.
   * @see #getPropagateFlags
   * @see #setPropagateFlags
   */
  public static final Property propagateFlags = newProperty(0, BStatus.nullStatus, null);

  /**
   * Get the {@code propagateFlags} property.
   * @see #propagateFlags
   */
  public BStatus getPropagateFlags() { return (BStatus)get(propagateFlags); }

  /**
   * Set the {@code propagateFlags} property.
   * @see #propagateFlags
   */
  public void setPropagateFlags(BStatus v) { set(propagateFlags, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "select"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code select} property.
   * @see #getSelect
   * @see #setSelect
   */
  public static final Property select = newProperty(266, new BStatusEnum(), null);

  /**
   * Get the {@code select} property.
   * @see #select
   */
  public BStatusEnum getSelect() { return (BStatusEnum)get(select); }

  /**
   * Set the {@code select} property.
   * @see #select
   */
  public void setSelect(BStatusEnum v) { set(select, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "inputCount"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code inputCount} property.
   * @see #getInputCount
   * @see #setInputCount
   */
  public static final Property inputCount = newProperty(0, 0, BFacets.makeInt(0,Integer.MAX_VALUE));

  /**
   * Get the {@code inputCount} property.
   * @see #inputCount
   */
  public int getInputCount() { return getInt(inputCount); }

  /**
   * Set the {@code inputCount} property.
   * @see #inputCount
   */
  public void setInputCount(int v) { setInt(inputCount, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "zeroBasedSelect"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code zeroBasedSelect} property.
   * @see #getZeroBasedSelect
   * @see #setZeroBasedSelect
   */
  public static final Property zeroBasedSelect = newProperty(0, false, null);

  /**
   * Get the {@code zeroBasedSelect} property.
   * @see #zeroBasedSelect
   */
  public boolean getZeroBasedSelect() { return getBoolean(zeroBasedSelect); }

  /**
   * Set the {@code zeroBasedSelect} property.
   * @see #zeroBasedSelect
   */
  public void setZeroBasedSelect(boolean v) { setBoolean(zeroBasedSelect, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "setNumberOfInputs"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setNumberOfInputs} action.
   * @see #setNumberOfInputs(BInteger arg)
   */
  public static final Action setNumberOfInputs = newAction(0, BInteger.make(0), null);

  /**
   * Invoke the {@code setNumberOfInputs} action.
   * @see #setNumberOfInputs
   */
  public void setNumberOfInputs(BInteger arg) { invoke(setNumberOfInputs, arg, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BNarySelect.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region Lifecycle

  @Override
  public void started()
  {
    // Inputs are rebuilt before super.started so the slots match inputCount even when the
    // component is unlicensed.
    checkInputs();

    super.started();

    if (!isRunning() || !isLicensed()){return;}

  }

  @Override
  public void changed(Property property, Context context)
  {
    // While decoding, slots are still being restored, so changes are ignored rather than adding or
    // removing inputs early.
    if (context == Context.decoding){ return; }

    if (property == inputCount)
    {
      // Slot maintenance runs before the running and licence check, so resizing works on a stopped
      // or unlicensed component.
      checkInputs();
    }

    if (!isRunning() || !isLicensed()){return;}

    // Changes to the out property itself are excluded, so writing the output does not call
    // calculate again.
    if (property.getName().startsWith(inPrefix) || property.equals(select) ||
            property.equals(propagateFlags) || property.equals(zeroBasedSelect))
    {
      calculate();
    }
  }

  /**
   * This verifies that that inputs exist and are of the correct type.
   * It also recreates the In1 - In inputCount input slots.
   */
  private void checkInputs()
  {
    //first check if all inputs are in place
    int inCount = 0;

    // Only dynamic properties are scanned; the frozen select, facets and out slots never count as
    // inputs.
    Property[] props = this.getDynamicPropertiesArray();

    for(int i = 0; i < props.length; i++)
    {
      // A slot counts only if it has the prefix and holds the input type, so a renamed or retyped
      // slot is ignored in the count.
      if ( get(props[i]).getType().is(getInputType()) && props[i].getName().startsWith(inPrefix) )
      {
        inCount = inCount + 1;
      }
    }

    // When the count already matches, the input slots are left as they are, even if the numbering
    // has gaps.
    if (inCount == this.getInputCount()){return;}

    //then add missing inputs or remove extra ones
    int max = Math.max(inCount, this.getInputCount()) + 1;
    // Both bounds are one-based slot numbers. For example, 3 existing and 5 required gives min 4
    // and max 6, which adds In 4 and In 5.
    int min = Math.min(inCount, this.getInputCount()) + 1;

    // Going from 5 down to 2 gives min 3 and max 6, so In 3, In 4 and In 5 are removed.
    for (int i = min; i < max; i++)
    {
      // Slots numbered above inputCount are removed and the others are added, with flag 8 on each
      // added slot.
      if (i > this.getInputCount())
      {
        // remove inputs beyond the required count
        remove(inPrefix + i);
      }
      else
      {
        // Regardless of what was removed, always add inputs up to the required count
        add(inPrefix + i, initStatusValue(), 8);
      }
    }
  }

  @Override
  public void removed(Property property, BValue value, Context context)
  {
    // When a link into an input is removed, that input's status is set to null so a stale value is
    // not selected.
    if ((value instanceof BLink) && (((BLink)value).getTargetSlotName().startsWith(inPrefix)))
    {
      BValue in = this.get(((BLink)value).getTargetSlotName());
      if (in instanceof BStatusValue)
        ((BStatusValue)in).setStatus(BStatus.nullStatus);
    }
  }
  //endregion Lifecycle

  public void doSetNumberOfInputs(BInteger value)
  {
    // This only sets inputCount; the slots themselves are rebuilt through changed.
    this.setInputCount(value.getInt());
  }

  public BValue getActionParameterDefault(Action action)
  {
    if (action == setNumberOfInputs)
    {
      int result = this.getInputCount();
      // The dialog default is never below 2, even when inputCount is 0 or 1.
      if (result < 2)
        result = 2;
      return BInteger.make(result);
    }

    return super.getActionParameterDefault(action);
  }

  public abstract BStatusValue initStatusValue();

  public abstract BStatus getOutStatus();

  public abstract void setOutStatus( BStatus status );

  public abstract void setOutput(BStatusValue value);

  public abstract Type getInputType();

  public void calculate()
  {
    // get input value corresponding to the select value and output it to out
    if ( getSelect().getStatus().isValid() )
    {
      // The ordinal is one-based unless zeroBasedSelect is set, in which case 0 selects In 1.
      int selectValue = getSelect().getValue().getOrdinal();
      if ( getZeroBasedSelect() ) selectValue++;
      int maxSelect = getInputCount();
      // Out-of-range values are clamped. With 4 inputs, a select of 0 gives In 1 and a select of 9
      // gives In 4.
      if ( selectValue < 1 )
        selectValue = 1;
      else if ( selectValue >= maxSelect )
        selectValue = maxSelect;


      // With inputCount 0 the clamp gives slot 0, which does not exist, so the null branch
      // applies.
      BStatusValue workingValue  = (BStatusValue)this.get( (inPrefix + selectValue) );
      if(workingValue == null)
      {
        workingValue = initStatusValue();
      }
      else
      {
        // A copy is taken so that changing its status does not alter the status of the input slot.
        workingValue = (BStatusValue)workingValue.newCopy();
      }
      // Only the status bits that are also set in propagateFlags are kept; facets are dropped.
      workingValue.setStatus( propagate( workingValue.getStatus() ) );
      setOutput(workingValue);

      //Remove the sub-status Invalid Select.
      BStatus s = getOutStatus();
      // A valid select clears the invalid-select facet while keeping the status bits.
      setOutStatus(BStatus.make(s.getBits(), BFacets.makeRemove(s.getFacets(), invalidFacet)));
    }
    else
    {
      // When select is invalid, the last output value is kept and only the invalid-select facet is
      // added.
      setOutStatus(BStatus.make(getOutStatus(),
              invalidFacet, true));
    }
  }

  public BFacets getSlotFacets(Slot slot)
  {
    // Any slot whose name begins with out uses the facets property for display.
    if (slot.getName().startsWith("out"))
      return getFacets();

    return super.getSlotFacets(slot);
  }

  public BStatus propagate(BStatus s)
  {
    // The result is a bitwise AND. With propagateFlags null, every status bit is cleared.
    return BStatus.make( s.getBits() & getPropagateFlags().getBits() );
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.std( "control/util/switch.png" );
  /**
   * Input slot names use an escaped space, so the display name is "In 1" while the slot name is
   * In$201.
   */
  private static final String inPrefix = "In$20";
  /**
   * This is resolved once when the class loads, in the station's language at that time.
   */
  private static final String invalidFacet = Lexicon.make(BNarySelect.TYPE.getModule(), Sys.getLanguage()).getText("invalidSelect");
}
