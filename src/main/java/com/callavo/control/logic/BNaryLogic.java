package com.callavo.control.logic;

import com.callavo.control.util.Util;
import com.tridium.kitControl.logic.BLogic;
import com.tridium.util.ArrayUtil;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for a simple nary logic component.
 */

public abstract class BNaryLogic
        extends BLogic
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public int getInputCount() { return getInt(inputCount); }
  /**
   * Range is enforced only through the facets on the slot (minimum 2); this setter does not clamp,
   * and a change triggers checkInputs through changed().
   */
  public void setInputCount(int v) { setInt(inputCount, v, null); }
  /** Slot for the <code>inputCount</code> property. */
  public static final Property inputCount = newProperty(0, 0, BFacets.makeInt(2,Integer.MAX_VALUE));

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

  public void setNumberOfInputs(BInteger arg) { invoke(setNumberOfInputs, arg, null); }
  /** Slot for the <code>setNumberOfInputs</code> action. */
  public static final Action setNumberOfInputs = newAction(0, BInteger.make(0), null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BNaryLogic.class);
  
  /**
   * Inputs are reconciled before the license check so the slot layout matches inputCount even when
   * the component will not execute.
   */
  public void started() {
    checkInputs();
    //Check whether this platform is licensed...
    licensed = Util.checkLicense();
    //If so, proceed with execution.
    if (licensed) {
      execute();
    }
  }

  @Override
  public void changed(Property p, Context cx) {
    // Skip work while the component is being decoded, since slots may still be arriving and inputs
    // would be added or removed against a partial state.
    if (cx == Context.decoding) return;
    
    if (p == inputCount) {
      // Only an inputCount change alters the slot layout; any other property change just
      // recomputes the output.
      checkInputs();
    }
    
    if (isRunning()) {
      execute();
    }
  }

  @Override
  public void onExecute(BStatusValue output, Context cx) {
    //If not currently licensed, report it and stop.
    if (!licensed) {
      Util.notLicensed();
      return;
    }

    // A valid input counts toward minInputs; invalid ones are still passed to calculate and their
    // status bits are still merged.
    int nonNullCount = 0;
    boolean forceNull = false;
    int propStatus = 0;
    
    Property[] props = getDynamicPropertiesArray();
    BStatusBoolean[] calcValues = new BStatusBoolean[0];
    for (int i = 0; i < props.length; i++) {
      // Only dynamic BStatusBoolean slots whose names start with inPrefix are treated as inputs,
      // so other dynamic slots are ignored.
      if ((get(props[i]) instanceof BStatusBoolean) && props[i].getName().startsWith(inPrefix)){
        BStatusBoolean tmpIn = ((BStatusBoolean) get(props[i]));
        if (tmpIn.getStatus().isValid()) {
          nonNullCount++;
        }
        calcValues = (BStatusBoolean[]) ArrayUtil.addOne(calcValues, tmpIn);
        // Status bits are OR-ed across all inputs, so one fault or override on any input shows on
        // the combined status passed to propagate.
        propStatus |= tmpIn.getStatus().getBits();
      }
    }
    
    // Example: with minInputs() of 2 and only one valid input, the output is forced to false with
    // null status.
    if (nonNullCount < minInputs()) forceNull = true;
    
    BStatusBoolean out = (BStatusBoolean) output;
    
    if (forceNull) {
      out.setValue(false);
      out.setStatus(BStatus.nullStatus);
    }
    else {
      // calculate receives every matching input in slot order, including invalid ones, so
      // subclasses must check status themselves if that matters.
      out.setValue(calculate(calcValues));
      
      //Propagate up
      out.setStatus(propagate(BStatus.make(propStatus)));
      
      //Do we want to go inactive?
      if (getNullOnInactive() && !out.getValue()) {
        // With nullOnInactive set, a false result is reported as null while keeping the propagated
        // status bits.
        out.setStatusNull(true);
      }
    }
  }
  /**
   * Calculation method. To be implemented by subclasses
   * @param inputs An array of all input values. At least as many of them are valid
   * as specified by {@link #minInputs()}.
   */
  protected abstract boolean calculate(BStatusBoolean[] inputs);
  
  /**
   * Number of valid inputs required before calculate runs; below it the output is forced null.
   */
  public abstract int minInputs();
  
  private boolean licensed = false;
  
  private void checkInputs() {
    int inCount = 0;
    
    Property[] props = getDynamicPropertiesArray();
    for (int i = 0; i < props.length; i++) {
      if ((get(props[i]) instanceof BStatusBoolean) && props[i].getName().startsWith(inPrefix)){
        inCount++;
      }
    }
    // Nothing to do when the existing input slots already match inputCount.
    if (inCount == getInputCount()) return;
    
    // Input slots are numbered from 1, so the range runs from the smaller count plus one up to the
    // larger count. Example: going from 5 to 3 removes inputs 4 and 5; going from 3 to 5 adds
    // inputs 4 and 5.
    int max = Math.max(inCount, getInputCount()) + 1;
    int min = Math.min(inCount, getInputCount()) + 1;
    for (int i = min; i < max; i++) {
      if (i > getInputCount()) {
        remove(inPrefix + i);
      }
      else {
        // New inputs start as false with null status so they do not count as valid until linked or
        // written; flag 8 is passed to add as shown.
        add(inPrefix + i, new BStatusBoolean(false, BStatus.nullStatus), 8);
      }
    }
  }
  
  /**
   * Input slot names are this prefix followed by a number, for example inPrefix + 3.
   */
  private final static String inPrefix = "In$20";
  
  public void removed(Property p, BValue oldValue, Context cx) {
    //When a link to an input is removed, set that input to null
    if (oldValue instanceof BLink && ((BLink) oldValue).getTargetSlotName().startsWith(inPrefix)) {
      // The link's target slot is looked up by name; a non-BStatusBoolean slot with a matching
      // name is left untouched.
      BValue in = get(((BLink) oldValue).getTargetSlotName());
      if (in instanceof BStatusBoolean) {
        ((BStatusBoolean) in).setValue(false);
        ((BStatusBoolean) in).setStatus(BStatus.nullStatus);
      }
    }
  }
  
  // Overriding so the default number of inputs is at least 2
  public BValue getActionParameterDefault(Action action)
  {
      if (action == setNumberOfInputs)
      {
          // The dialog default is the current count, raised to 2 when lower so the action never
          // proposes fewer than two inputs.
          int result = this.getInputCount();
          if (result < 2) result = 2;
          return BInteger.make(result);
      }
      else
          return super.getActionParameterDefault(action);
  }
  
  public BIcon getIcon()
  {
      BIcon icon = Util.getIcon(this);
      // Falls back to the inherited icon when Util supplies only the default icon.
      if(icon.equivalent(BIcon.DEFAULT))
          return super.getIcon();
      return icon;
  }
  
  public void doSetNumberOfInputs(BInteger value) { this.setInputCount(value.getInt()); }
}
