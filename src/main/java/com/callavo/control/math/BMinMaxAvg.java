/*
 * Input slots whose names start with the input prefix, and the slave points found through any
 * master extension, are read in doExecute. Each valid value feeds a running minimum, maximum, sum
 * and count, and the results go to three read-only outputs. On start, and when inputCount changes,
 * the input slots are first brought to the set count through BNaryMath and the block then
 * executes. Unlinking an input resets it, so its last value stops counting.
 */
package com.callavo.control.math;

import com.callavo.control.BExecutableComponent;
import com.callavo.control.global.BGlobalMathMasterExtension;
import com.callavo.control.global.BGlobalMathSlaveExtension;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Minimum, maximum and average of its valid inputs, and of the points of the Global Math slave
 * extensions of a master extension it holds.
 */
public class BMinMaxAvg
  extends BExecutableComponent
{
    /**
     * The number of input slots to keep; changing it adds or removes dynamic inputs.
     */
    public static final Property inputCount = newProperty(0, 0, BFacets.makeInt(0, Integer.MAX_VALUE));
    public int getInputCount() { return getInt(inputCount); }
    public void setInputCount(int v) { setInt(inputCount, v, null); }

    /**
     * Starts as NaN with null status until a valid value is computed.
     */
    public static final Property minimum = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(Double.NaN, BStatus.nullStatus), null);
    public BStatusNumeric getMinimum() { return (BStatusNumeric)get(minimum); }
    public void setMinimum(BStatusNumeric v) { set(minimum, v, null); }

    public static final Property maximum = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(Double.NaN, BStatus.nullStatus), null);
    public BStatusNumeric getMaximum() { return (BStatusNumeric)get(maximum); }
    public void setMaximum(BStatusNumeric v) { set(maximum, v, null); }

    public static final Property average = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(Double.NaN, BStatus.nullStatus), null);
    public BStatusNumeric getAverage() { return (BStatusNumeric)get(average); }
    public void setAverage(BStatusNumeric v) { set(average, v, null); }

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BMinMaxAvg.class);

///////////////////////////////////////////////////////////////////////////
// Lifecycle Methods
///////////////////////////////////////////////////////////////////////////

    @Override public void started() {
        super.started();
        checkInputs();
        execute();
    }

    @Override
    public void changed(Property property, Context context) {
        // Changes made while decoding are skipped, so loading the station does not resize inputs
        // before started runs.
        if (context == Context.decoding) { return; }

        // The inputs are resized before executing, so the run sees the new set of inputs.
        if (property == inputCount) { checkInputs(); execute(); }
        super.changed(property, context);
    }

    //UnLINK
    @Override
    public void removed(Property property, BValue value, Context context) {
        // Removing a link into an input resets that input, so its last value is no longer counted.
        BNaryMath.resetUnlinkedInput(this, value);
    }

    /**
     * Also collects the points of Global Math slave extensions.
     */
    @Override
    public void doExecute() {
        // The license is checked only once started; without a license the outputs keep their last
        // values.
        if (isStarted() && !checkLicense()) { return; }
        int count = 0;
        // The infinite starting points are replaced by the first valid value. Example: inputs 4,
        // 10, 7 and one invalid give a minimum of 4, a maximum of 10 and an average of 21 / 3 = 7.
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        double sum = 0.0;
        Property[] props = getDynamicPropertiesArray();
        for (int i = 0; i < props.length; i++) {
            BValue val = this.get(props[i]);
            BStatusNumeric[] vals = new BStatusNumeric[0];
            // A numeric property counts only if its name has the input prefix, so other dynamic
            // numeric slots are ignored.
            if (val instanceof BStatusNumeric && props[i].getName().startsWith(inPrefix)) {
                vals = new BStatusNumeric[] { (BStatusNumeric)val };
            }
            //We are master extension, so find corresponding slave extensions
            else if (val instanceof BGlobalMathMasterExtension) {
                // A master extension adds the value of every matching slave point, each one
                // counted like a separate input.
                vals = slaveValues((BGlobalMathMasterExtension)val);
            }
            for (int j = 0; j < vals.length; j++) {
                // Invalid inputs are left out.
                if (!vals[j].getStatus().isValid()) { continue; }
                double v = vals[j].getValue();
                min = Math.min(min, v);
                max = Math.max(max, v);
                sum += v;
                count++;
            }
        }
        // With no valid input the outputs are NaN with null status.
        if (count == 0) {
            setMinimum(new BStatusNumeric(Double.NaN, BStatus.nullStatus));
            setMaximum(new BStatusNumeric(Double.NaN, BStatus.nullStatus));
            setAverage(new BStatusNumeric(Double.NaN, BStatus.nullStatus));
        }
        else {
            setMinimum(new BStatusNumeric(min));
            setMaximum(new BStatusNumeric(max));
            setAverage(new BStatusNumeric(sum / count));
        }
    }

    private BStatusNumeric[] slaveValues(BGlobalMathMasterExtension master) {
        // The query finds slave extensions anywhere in the station whose masterName equals this
        // master's name.
        String qry = "slot:/|bql:select * from lynxKitControl:GlobalMathSlaveExtension where masterName = '" +
                master.getMasterName() + "'";
        Cursor c = ((BITable) BOrd.make(qry).get(this)).cursor();
        java.util.ArrayList<BStatusNumeric> vals = new java.util.ArrayList<>();
        while (c.next()) {
            BStatusValue statusVal = ((BGlobalMathSlaveExtension)c.get()).getParentPoint().getOutStatusValue();
            // Slave points with non-numeric output values are left out.
            if (statusVal instanceof BStatusNumeric) { vals.add((BStatusNumeric)statusVal); }
        }
        return vals.toArray(new BStatusNumeric[0]);
    }

    //Count the existing inputs and add or remove inputs to match inputCount; inputs execute the block when they change.
    private void checkInputs() { BNaryMath.checkInputs(this, getInputCount(), Flags.SUMMARY | Flags.EXECUTE_ON_CHANGE); }

    /**
     * "$20" is the slot-name escape for a space, so this matches slot names that begin with "In"
     * followed by a space.
     */
    private static final String inPrefix = "In$20";
}
