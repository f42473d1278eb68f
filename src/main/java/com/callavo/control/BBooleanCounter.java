/*
 * Counts how many boolean inputs are both valid and true, and publishes that count with a combined
 * status. Inputs are dynamic properties named inPrefix plus a number. checkInputs adds or removes
 * them at start and whenever inputCount changes, so their number follows inputCount. Each
 * doExecute scans those properties, ORs every input's status bits and masks the result with
 * propagateFlags before writing out. Counting only happens when the license check at start
 * succeeded.
 */
package com.callavo.control;

import com.callavo.control.util.Util;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanCounter 
	extends BExecutableComponent 
{
	public static final Property out = newProperty(3, new BStatusNumeric(), BFacets.makeInt(0, Integer.MAX_VALUE));
	public BStatusNumeric getOut(){ return (BStatusNumeric)get(out); }
	public void setOut(BStatusNumeric v){ set(out, v, null); }
	//------------------------------------------------------------------
	public static final Property inputCount = newProperty(0, 0, BFacets.makeInt(0, Integer.MAX_VALUE));
	public int getInputCount(){ return getInt(inputCount); }
	public void setInputCount(int v){ setInt(inputCount, v, null); }
	//------------------------------------------------------------------
	public static final Property propagateFlags = newProperty(0, BStatus.ok, null);
	/**
	 * Mask of the status bits allowed to reach out; the default ok has no bits set, so by default
	 * out reports ok.
	 */
	public BStatus getPropagateFlags(){ return (BStatus)get(propagateFlags); }
	public void setPropagateFlags(BStatus v){ set(propagateFlags, v, null); }
	//------------------------------------------------------------------
	public static final Action setNumberOfInputs = newAction(0, BInteger.make(0), null);
	public void setNumberOfInputs(BInteger arg) {invoke(setNumberOfInputs, arg, null);}

	//------------------------------------------------------------------ 	
	@Override
	public void started()
	{
		checkInputs();
		// The assignment inside the test stores the result for doExecute; checkInputs runs first
		// so the input slots exist even when unlicensed.
		if (licensed = Util.checkLicense())
		{
			execute();
		}
	}
	@Override
	public void changed(Property p, Context cx)
	{
		// Skips changes replayed while loading, when slots are being restored and must not be
		// added or removed.
		if (cx == Context.decoding) return;
		if (p == inputCount) checkInputs();
		super.changed(p, cx);
	}
	// ----------------------------	
	@Override
	public void doExecute() 
	{
		if (!licensed){Util.notLicensed(); return;}
		int trueInputs = 0;
		int propStatus = 0;
		Property[] props = getDynamicPropertiesArray();
		for(int i=0; i<props.length; i++)
		{
			BValue val = get(props[i]);
			if (val instanceof BStatusBoolean)
				if (props[i].getName().startsWith(inPrefix))
				{	
					BStatusBoolean tmpIn = (BStatusBoolean)val;
					// Status bits are ORed from every input, including invalid ones that are not
					// counted.
					if (tmpIn.getStatus().isValid() && tmpIn.getValue()) trueInputs++;
					propStatus = propStatus | tmpIn.getStatus().getBits();
				}
		}
		getOut().setValue(trueInputs);
		// Example: one input in fault with propagateFlags ok yields status ok, since the mask
		// clears every bit.
		getOut().setStatus(propagate(BStatus.make(propStatus)));
	}
	
	@Override
	public void removed(Property p, BValue v, Context cx)
	{
		// Unlinking an input resets it to false with null status, so a stale true is no longer
		// counted.
		if (v instanceof BLink)
			if (((BLink)v).getTargetSlotName().startsWith(inPrefix))
			{
				BValue in = get(((BLink)v).getTargetSlotName());
				if (in instanceof BStatusBoolean)
				{
					((BStatusBoolean)in).setValue(false);
					((BStatusBoolean)in).setStatus(BStatus.nullStatus);
				}
			}
	}	
	
	//------------------------------------------------------------------  	
	
	public void doSetNumberOfInputs(BInteger value){ setInputCount(value.getInt()); }
	@Override
	public BValue getActionParameterDefault(Action action)
	{
		if (action == setNumberOfInputs)
		{
			int result = getInputCount();
			// Offers at least two inputs as the action's default.
			if (result < 2) result = 2;
			return BInteger.make(result);
		}
		return super.getActionParameterDefault(action);
	}	
	//------------------------------------------------------------------
	public BStatus propagate(BStatus s)
	{
		return BStatus.make(s.getBits() & getPropagateFlags().getBits());
	}
	private void checkInputs()
	{
		int inCount = 0;
		Property[] props = getDynamicPropertiesArray();
		for(int i=0; i<props.length; i++)
		{
			if (get(props[i]) instanceof BStatusBoolean)
				if (props[i].getName().startsWith(inPrefix)) inCount++;
		}
		if (inCount == getInputCount()) return;
		// Relies on existing inputs being numbered from 1. Example: three inputs with inputCount 5
		// give min 4 and max 6, so slots 4 and 5 are added; five inputs with inputCount 2 remove
		// slots 3 to 5.
		int max = Math.max(inCount, getInputCount()) + 1;
		int min = Math.min(inCount, getInputCount()) + 1;
		for(int i=min; i<max; i++)
		{
			if (i > getInputCount()) remove(inPrefix+i);
			else add(inPrefix+i, new BStatusBoolean(false, BStatus.nullStatus), 520);
		}
	}
	
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BBooleanCounter.class);
	/*+ ------------------------------------------------------------ +*/
	// Private Fields
	private boolean licensed = false;
	// slot name prefix of the inputs ("In " escaped)
	private static final String inPrefix = "In$20";


}
