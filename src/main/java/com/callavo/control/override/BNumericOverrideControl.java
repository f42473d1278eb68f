package com.callavo.control.override;

import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Numeric override with two modes chosen by adjustmentType: false replaces the output with
 * adjustment, true adds adjustment to the captured input.
 */
public class BNumericOverrideControl extends BAbstractOverrideControl {
    /*-
    class BNumericOverrideControl
    {
      properties
      {
         curValIn : BStatusNumeric      
            default {[new BStatusNumeric()]}
         flags{summary}
         
         restoreVal : BStatusNumeric    
            default {[new BStatusNumeric()]}
         flags {summary}
         
         out : BStatusNumeric       
            default {[new BStatusNumeric()]}
         flags {readonly, summary}
         
         adjustment : BStatusNumeric       
            default {[new BStatusNumeric()]}
         flags{summary}
         
         adjustmentType : boolean	
            default {[false]}
            flags {hidden}
            facets {
            trueText="Adjust",
            falseText="Override"
            }	
      }
    }
   -*/


//region Property "curValIn"
    /**
     * Slot for the {@code curValIn} property.
     * @see #getCurValIn
     * @see #setCurValIn
     */
    public static final Property curValIn = newProperty(0b1000, new BStatusNumeric(), null);

    /**
     * Get the {@code curValIn} property.
     * @see #curValIn
     */
    //BStatusNumeric
    public BStatusNumeric getCurValIn() { return (BStatusNumeric) get(curValIn); }

    /**
     * Set the {@code curValIn} property.
     * @see #curValIn
     */
    //BStatusNumeric
    public void setCurValIn(BStatusNumeric v) { set(curValIn, v, null); }
//endregion Property "curValIn"

//region Property "restoreVal"

    /**
     * Slot for the {@code restoreVal} property.
     * @see #getRestoreVal
     * @see #setRestoreVal
     */
    //BStatusNumeric
    public static final Property restoreVal = newProperty(0b1000, new BStatusNumeric(), null);

    /**
     * Get the {@code restoreVal} property.
     * @see #restoreVal
     */
    //BStatusNumeric
    public BStatusNumeric getRestoreVal() { return (BStatusNumeric) get(restoreVal); }

    /**
     * Set the {@code restoreVal} property.
     * @see #restoreVal
     */
    //BStatusNumeric
    public void setRestoreVal(BStatusNumeric v) { set(restoreVal, v, null); }
//endregion Property "restoreVal"

//region Property "out"

    /**
     * Slot for the {@code out} property.
     * @see #getOut
     * @see #setOut
     */
    //BStatusNumeric
    public static final Property out = newProperty(0b1001, new BStatusNumeric(), null);

    /**
     * Get the {@code out} property.
     * @see #out
     */
    //BStatusNumeric
    public BStatusNumeric getOut() { return (BStatusNumeric) get(out); }

    /**
     * Set the {@code out} property.
     * @see #out
     */
    //BStatusNumeric
    public void setOut(BStatusNumeric v) { set(out, v, null); }
//endregion Property "out"


//region Property "adjustment"

    /**
     * Slot for the {@code adjustment} property.
     * @see #getAdjustment
     * @see #setAdjustment
     */
    public static final Property adjustment = newProperty(0b1000, new BStatusNumeric(), null);

    /**
     * Get the {@code adjustment} property.
     * @see #adjustment
     */
    //BStatusNumeric
    public BStatusNumeric getAdjustment() { return (BStatusNumeric) get(adjustment); }

    /**
     * Set the {@code adjustment} property.
     * @see #adjustment
     */
    //BStatusNumeric
    public void setAdjustment(BStatusNumeric v) { set(adjustment, v, null); }
//endregion Property "adjustment"

//region Property "adjustmentType"

    /**
     * Slot for the {@code adjustmentType} property.
     * @see #getAdjustmentType
     * @see #setAdjustmentType
     */
    public static final Property adjustmentType = newProperty(0b0100, false, BFacets.makeBoolean("Adjust", "Override"));

    /**
     * Get the {@code adjustmentType} property.
     * @see #adjustmentType
     */
    public boolean getAdjustmentType() { return getBoolean(adjustmentType); }

    /**
     * Set the {@code adjustmentType} property.
     * @see #adjustmentType
     */
    public void setAdjustmentType(boolean v) { setBoolean(adjustmentType, v, null); }
    //endregion Property "adjustmentType"

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BNumericOverrideControl.class);




    @Override
    public void setOut(BStatusValue value) {
       // Narrowing cast; a non-numeric status value throws ClassCastException.
       setOut((BStatusNumeric)value);        
    }

    @Override
    public void setRestoreVal(BStatusValue value) {
       // Narrowing cast; called by the base class with copies of curValIn, which is a
       // BStatusNumeric.
       setRestoreVal((BStatusNumeric)value);        
    }
    @Override
    protected BStatusValue getOverriddenValue() {
       // The base copy of adjustment is the result in override mode and the addend in adjust mode.
       BStatusValue override = super.getOverriddenValue();
       // in adjust mode the adjustment is added to the restored value
       if (getAdjustmentType()) {
          // restoreVal holds the input captured just before this call, and its status is kept in
          // the result.
          BStatusNumeric adj = (BStatusNumeric) get(getRestoreValProp())
             .newCopy();
          // For example input 21 with adjustment 2 gives 23; adjustment's own status is ignored in
          // adjust mode.
          adj.setValue(adj.getValue() + ((BStatusNumeric) override).getValue());
          override = adj;
       }
       return override;

    }

    @Override
    public Property getCurValInProp() {
        return curValIn;
    }

    @Override
    public Property getRestoreValProp() {
        return restoreVal;
    }

    @Override
    public Property getOutProp() {
        return out;
    }

    @Override
    public Property getAdjustmentProp() {
        // In override mode this value's copy, including its status, becomes the output.
        return adjustment;
    }
}
