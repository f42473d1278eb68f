package com.callavo.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description: RolloverCounter continuously accumulate a total based on an input that occasionally resets to zero
 */
public class BRolloverCounter extends BExecutableComponent
{

    // region Property "out"
    
    /**
     * Slot for the <code>out</code> property.
     * @see #getOut
     * @see #setOut
     */
    public static final Property out = newProperty(8, new BStatusNumeric(), null);

    /**
     * Get the <code>out</code> property.
     * @see #out
     */
    public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
    /**
     * Set the <code>out</code> property.
     * @see #out
     */
    public void setOut(BStatusNumeric v) { set(out, v, null); }
    
    //endregion
    

    // region Property "in"
    
    /**
     * Slot for the <code>in</code> property.
     * @see #getIn
     * @see #setIn
     */
    public static final Property in = newProperty(522, new BStatusNumeric(), null);

    /**
     * Get the <code>in</code> property.
     * @see #in
     */
    public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
    /**
     * Set the <code>in</code> property.
     * @see #in
     */
    public void setIn(BStatusNumeric v) { set(in, v, null); }
    
    //endregion
    

    // region Property "rolloverValue"
    
    /**
     * Slot for the <code>rolloverValue</code> property.
     * @see #getRolloverValue
     * @see #setRolloverValue
     */
    public static final Property rolloverValue = newProperty(0, new BStatusNumeric(), null);

    /**
     * Get the <code>rolloverValue</code> property.
     * @see #rolloverValue
     */
    public BStatusNumeric getRolloverValue() { return (BStatusNumeric)get(rolloverValue); }
    /**
     * Set the <code>rolloverValue</code> property.
     * @see #rolloverValue
     */
    public void setRolloverValue(BStatusNumeric v) { set(rolloverValue, v, null); }
    
    //endregion
    

    //region Type
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BRolloverCounter.class);
    
    //endregion
    
    @Override
    public void doExecute() {
        // The first execution with no baseline only records the input. Nothing is added to out
        // until a previous value exists.
        if (lastValue!=null) 
        {
            double inValue = getIn().getValue();
            // With no reset, the difference is added. Last 40 and input 55 add 15; an unchanged
            // input adds 0.
            double lastInValue = lastValue.getValue();
            double outValue = getOut().getValue();
            // A drop in the input is treated as the counter resetting.
            if (lastInValue > inValue) {
                //rollover
                if (lastInValue < getRolloverValue().getValue()) {
                    //we didn't count all of the pulses
                    setOut(new BStatusNumeric(outValue+inValue+(getRolloverValue().getValue()-lastInValue)));
                }
                else {
                    // This branch runs when the last value already reached or passed
                    // rolloverValue, so only the count since the reset is added. The branch above
                    // runs when the counter reset before reaching rolloverValue. It also adds the
                    // pulses between the last value and the limit: with rolloverValue 1000, last
                    // 990 and input 5, out grows by 5 + 10 = 15.
                    setOut(new BStatusNumeric(outValue+inValue));
                }
            }
            else {
                //no rollover
                setOut(new BStatusNumeric(outValue+(inValue-lastInValue)));
            }
        }
        // A copy is kept so that later changes to the in slot do not move the baseline.
        lastValue = (BStatusNumeric)getIn().newCopy();
    }

    @Override
    public void added(Property prop, Context cx) 
    {
        if (!isRunning())
        {
            return;
        }

        if (get(prop) instanceof BLink && ((BLink)get(prop)).getTargetSlot() == in)
        {

            BLink link = (BLink)get(prop);
            double value = 0;
            try
            {
                value = ((BStatusNumeric)link.getSourceComponent().get(link.getSourceSlotName())).getNumeric();
            }
            catch (Exception ignored) {}

            // On a new link, out and the baseline both take the source's current reading, so
            // counting continues from that reading. A failed read sets both to 0.
            setOut(lastValue = new BStatusNumeric(value));
        }
    }

    /**
     * This is a plain field, not a property. After a restart the first execution only
     * re-establishes the baseline.
     */
    private BStatusNumeric lastValue = null;
}
