/*
 * Edits a signed angle in decimal degrees as a direction toggle plus separate whole-degree and
 * minute fields, with subclasses supplying the toggle's labels and the largest magnitude allowed.
 * On load the value's sign sets the toggle and its absolute value is split into floor degrees and
 * fractional minutes. On save the two numbers are recombined, clamped to the limit, and then
 * negated when the toggle is false. Edits in any of the three child editors mark this editor
 * modified.
 */
package com.callavo.control.fieldeditor;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public abstract class BAstroFieldEditor extends BWbFieldEditor
{
	public Type getType() { return TYPE; }
	
  public static final Type TYPE = Sys.loadType(BAstroFieldEditor.class);

	public BAstroFieldEditor()
	{
		// Seven columns keep everything on one row: toggle, spacer, degrees, "deg", dash, minutes,
		// "min".
		BGridPane grid = new BGridPane(7);
		
		grid.add(null, dir = BWbFieldEditor.makeFor(BBoolean.FALSE, dirFacets()));
		
		grid.add(null, new BNullWidget());
		
		grid.add(null, deg = BWbFieldEditor.makeFor(BDouble.DEFAULT, degFacets));
		
		grid.add(null, new BLabel("deg"));
		
		grid.add(null, new BLabel(" - "));
		
		grid.add(null, min = BWbFieldEditor.makeFor(BDouble.DEFAULT));
		
		grid.add(null, new BLabel("min"));
		
		setContent(grid);
		
    linkTo(dir, BWbPlugin.setModified, setModified);
    linkTo(deg, BWbPlugin.setModified, setModified);
    linkTo(min, BWbPlugin.setModified, setModified);
	}
	
	/**
	 * Values that are not BDouble are ignored, so the child editors keep whatever they showed
	 * before.
	 */
	public void doLoadValue(BObject value, Context cx)
	{
		if (!(value instanceof BDouble)) return;
		
		double dValue = ((BDouble)value).getDouble();
		
		// Zero and positive values select the toggle's true text; for example, -33.5 shows the
		// false text with 33 deg and 30 min.
		dir.loadValue(BBoolean.make(dValue >= 0), dirFacets());
		
		if (dValue < 0) dValue = 0 - dValue;
		
		double degs = Math.floor(dValue);
		double mins = 60 * (dValue - degs);
		
		deg.loadValue(BDouble.make(degs), degFacets);
		min.loadValue(BDouble.make(mins));
	}
	
	public BObject doSaveValue(BObject value, Context cx)
	throws Exception
	{
		
		double dValue = ((BDouble)deg.saveValue()).getDouble();
		double mins   = ((BDouble)min.saveValue()).getDouble();
		
		// Minutes are added only when the degree field holds a whole number: 40 deg with 30 min
		// gives 40.5, but 40.2 deg with 30 min stays 40.2.
		if (mins != 0 && dValue == Math.floor(dValue))
		{
			dValue += mins / 60;
		}
		
		// The clamp applies to the magnitude before the sign, so 95 with a limit of 90 becomes 90
		// and then -90 if the toggle is false.
		if (dValue > getLimit()) dValue = getLimit();
		
		if (!((BBoolean)dir.saveValue()).getBoolean()) dValue = 0 - dValue;
		
		return BDouble.make(dValue);
	}
	
	public abstract BFacets dirFacets();
	public abstract double getLimit();
	
	/**
	 * Zero precision makes the degree field show a whole number.
	 */
	private static final BFacets degFacets = BFacets.make("precision", BInteger.make(0));
	
	private BWbFieldEditor dir, deg, min;
}
