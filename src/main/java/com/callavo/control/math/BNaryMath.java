/*
 * Abstract numeric math block whose inputs are dynamic status-numeric slots named with a shared
 * prefix plus an index; subclasses supply calculate and minInputs. On each execute, onExecute
 * gathers the valid inputs and, for each master extension among its dynamic slots, runs a BQL
 * query for slave extensions with the same master name and adds their parent points' outputs. It
 * then either calls calculate or forces a null output. The inputCount property drives checkInputs,
 * which adds or removes input slots when the block starts and on each non-decoding change. A
 * calculate timer can hold the previous output, and a license check made in started() gates
 * onExecute.
 */
package com.callavo.control.math;

import com.callavo.control.global.BGlobalMathMasterExtension;
import com.callavo.control.global.BGlobalMathSlaveExtension;
import com.callavo.control.util.Util;
import com.tridium.kitControl.math.BMath;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNaryMath extends BMath
{
    /**
     * Target number of prefixed numeric input slots; changing it resizes the slots through
     * changed() and checkInputs.
     */
    public static final Property inputCount = newProperty(0, 0, BFacets.makeInt(0, Integer.MAX_VALUE));
    public int getInputCount() { return getInt(inputCount); }
    public void setInputCount(int v) { setInt(inputCount, v, null); }

    /**
     * Minimum interval between recalculations; zero turns the throttle off so every execute
     * recalculates.
     */
    public static final Property calculateTimer = newProperty(0, BRelTime.make(0L), null);
    public BRelTime getCalculateTimer() { return (BRelTime) get(calculateTimer); }
    public void setCalculateTimer(BRelTime v) { set(calculateTimer, v, null); }

    public static final Property ignoreNan = newProperty(512, false, null);
    public boolean getIgnoreNan() { return getBoolean(ignoreNan); }
    public void setIgnoreNan(boolean v) { setBoolean(ignoreNan, v, null); }

    public static final Property ignoreInf = newProperty(512, false, null);
    public boolean getIgnoreInf() { return getBoolean(ignoreInf); }
    public void setIgnoreInf(boolean v) { setBoolean(ignoreInf, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action
  ////////////////////////////////////////////////////////////////

    public static final Action setNumberOfInputs = newAction(0, BInteger.make(0), null);
    public void setNumberOfInputs(BInteger v) { invoke(setNumberOfInputs, v, null); }

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BNaryMath.class);

///////////////////////////////////////////////////////////////////////////
// Lifecycle Methods
///////////////////////////////////////////////////////////////////////////

    @Override public void started() {
        checkInputs();
        // The license result is cached in licensed, and onExecute reads only this field, so the
        // check runs once per start.
        if ((licensed = Util.checkLicense())) {
            execute();
        }
    }


    @Override
    public void changed(Property property, Context context) {
        // Changes applied while the component is decoding are ignored; started() reconciles the
        // inputs afterwards.
        if (context == Context.decoding) { return; }

        if (property == inputCount) { checkInputs(); }
    }

    @Override
    public void clockChanged(BRelTime shift) {
        // Clearing the last execute time makes the next execute recalculate instead of comparing
        // against a time from before the clock shift.
        lastExecuteTime = null;
    }

    /**
     * Also collects the inputs of Global Nary Math slave extensions.
     */
    @Override
    public void onExecute(BStatusValue out, Context cx) {
        if (!licensed) {
            Util.notLicensed();
            return;
        }
        // Throttle example: timer 5s, last run at 10:00:00, execute at 10:00:03; 10:00:05 is after
        // now, so the previous out value and status are copied. lastExecuteTime is not updated
        // here, so the first execute after 10:00:05 recalculates.
        if (getCalculateTimer().getMillis() > 0L &&
                lastExecuteTime != null &&
                lastExecuteTime.add(getCalculateTimer()).isAfter(BAbsTime.now())) {
            out.setValueValue(getOut().getValueValue());
            out.setStatus(getOut().getStatus());
            return;
        }
        lastExecuteTime = BAbsTime.now();
        boolean forceNull = false;
        int propStatus = 0;
        Property[] props = getDynamicPropertiesArray();
        BStatusNumeric[] vals = new BStatusNumeric[0];
        for (int i = 0; i < props.length; i++) {
            BValue val = this.get(props[i]);

            // Invalid inputs are left out of vals, but their status bits are still ORed into
            // propStatus.
            if (val instanceof BStatusNumeric && props[i].getName().startsWith(inPrefix)) {
                BStatusNumeric tmp = (BStatusNumeric)val;
                if (tmp.getStatus().isValid()) {
                    vals = (BStatusNumeric[]) ArrayUtil.addOne(vals, tmp);
                }
                propStatus |= tmp.getStatus().getBits();
            }
            //We are master extension, so find corresponding slave extensions and add status
            else if (val instanceof BGlobalMathMasterExtension) {
                // The query is resolved against this component and selects slave extensions whose
                // masterName equals this master's name.
                String qry = "slot:/|bql:select * from lynxKitControl:GlobalMathSlaveExtension where masterName = '" +
                        ((BGlobalMathMasterExtension)val).getMasterName() + "'";
                Cursor c = ((BITable) BOrd.make(qry).get(this)).cursor();
                while (c.next()) {
                    BStatusValue statusVal = ((BGlobalMathSlaveExtension)c.get()).getParentPoint().getOutStatusValue();
                    // Slave parent points whose out is not numeric are skipped entirely, adding
                    // neither a value nor status bits.
                    if (statusVal instanceof BStatusNumeric) {
                        BStatusNumeric tmp = (BStatusNumeric) statusVal;
                        if (tmp.getStatus().isValid()) {
                            vals = (BStatusNumeric[]) ArrayUtil.addOne(vals, tmp);
                        }
                        propStatus |= tmp.getStatus().getBits();
                    }
                }
            }
        }
        // Example: minInputs 2 and three inputs, two of them null, leaves one valid value, so the
        // output becomes NaN with null status.
        if (vals.length < minInputs()) { forceNull = true; }
        BStatusNumeric statusNumeric = (BStatusNumeric)out;
        if (forceNull) {
            statusNumeric.setValue(Double.NaN);
            statusNumeric.setStatus(BStatus.nullStatus);
        }
        else {
            statusNumeric.setValue(calculate(vals));
            // The status passed to propagate is the union of every input's bits, invalid ones
            // included, even though only valid values were calculated.
            statusNumeric.setStatus(propagate(BStatus.make(propStatus)));
        }
    }

    //Count the existing inputs and add or remove inputs to match inputCount
    private void checkInputs() { checkInputs(this, getInputCount(), 8); }

    /** Adds (with the flags given) or removes the block's numeric inputs so that it has inputCount of them. */
    static void checkInputs(BComponent block, int inputCount, int flags) {
        int inCount = 0;
        Property[] props = block.getDynamicPropertiesArray();
        for (int i = 0; i < props.length; i++) {
            if ((block.get(props[i]) instanceof BStatusNumeric) && props[i].getName().startsWith(inPrefix)) {
                inCount++;
            }
        }
        if (inCount == inputCount) { return; }
        // Example: 3 inputs wanting 5 gives min 4 and max 6, adding prefix+4 and prefix+5; 5
        // wanting 2 gives min 3 and max 6, removing prefix+3 to prefix+5. Existing inputs are
        // assumed to be numbered 1 to inCount, and new ones start at 0.0 with null status.
        int max = Math.max(inCount, inputCount)+1;
        int min = Math.min(inCount, inputCount)+1;
        for (int i = min; i < max; i++) {
            if (i > inputCount) {
                block.remove(inPrefix + i);
            } else {
                block.add(inPrefix+i, new BStatusNumeric(0.0, BStatus.nullStatus), flags);
            }
        }
    }

    //UnLINK
    @Override
    public void removed(Property property, BValue value, Context context) {
        resetUnlinkedInput(this, value);
    }

    /** Resets the block's input that a removed link (value) went into. */
    static void resetUnlinkedInput(BComponent block, BValue value) {
        // Only removed links whose target is a prefixed numeric input are handled; the input is
        // set to NaN with null status so it is not reused as a stale value.
        if (value instanceof BLink) {
            if (((BLink)value).getTargetSlotName().startsWith(inPrefix)) {
                BValue in = block.get(((BLink)value).getTargetSlotName());
                if (in instanceof BStatusNumeric) {
                    ((BStatusNumeric)in).setValue(Double.NaN);
                    ((BStatusNumeric)in).setStatus(BStatus.nullStatus);
                }
            }
        }
    }

    /**
     * Receives only valid inputs, and at least minInputs of them.
     */
    abstract protected double calculate(BStatusNumeric[] vals);
    public abstract int minInputs();
///////////////////////////////////////////////////////////////////////////
// Actions
///////////////////////////////////////////////////////////////////////////

    public void doSetNumberOfInputs(BInteger n) {
        // Only the property is set; changed() then adds or removes the input slots.
        setInputCount(n.getInt());
    }

    @Override
    public BValue getActionParameterDefault(Action a) {
        if (a == setNumberOfInputs) {
            int result = getInputCount();
            // The suggested count is at least 2, even when the current count is 0 or 1.
            if (result < 2) { result = 2; }
            return BInteger.make(result);
        }
        else {
            return super.getActionParameterDefault(a);
        }
    }

    @Override
    public BIcon getIcon() {
        BIcon icon = Util.getIcon(this);
        // Falls back to the inherited icon when Util supplies only the default one.
        if (icon.equivalent(BIcon.DEFAULT)) {
            return super.getIcon();
        }
        else {
            return icon;
        }
    }

///////////////////////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////////////////////

    private BAbsTime lastExecuteTime;
    private boolean licensed = false;
    /**
     * Prefix shared by input counting, execution and unlink handling; input n is named this prefix
     * followed by n.
     */
    private static final String inPrefix = "In$20";
}
