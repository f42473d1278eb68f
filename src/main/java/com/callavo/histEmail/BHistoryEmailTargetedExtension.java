/*
 * Exports only the history of the component this extension sits under and emails it when the
 * inherited time trigger fires. processExtensions feeds the parent HistoryExt, or each HistoryExt
 * of a parent ControlPoint, through processHistoryExt. getFileName names the CSV after the point
 * unless a prefix is set.
 */
package com.callavo.histEmail;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHistoryEmailTargetedExtension
 *
 */
public class BHistoryEmailTargetedExtension
     extends BHistoryEmailTrigger
{
	/**
	 * Default for csvFilePrefix; only an exact match makes getFileName use the point name.
	 */
	private static final String usePointString = "%pointName%";
	
	// //////////////////////////////////////////
	// CSV
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property csvFilePrefix = newProperty(0, usePointString, null);

	/**
	 * Get the <code>csvFilePrefix</code> property.
	 * @see #csvFilePrefix
	 */
	public String getCsvFilePrefix() { return getString(csvFilePrefix); }

	/**
	 * Set the <code>csvFilePrefix</code> property.
	 * @see #csvFilePrefix
	 */
	public void setCsvFilePrefix(String v) { setString(csvFilePrefix, v, null); }

	//@formatter:on

	// //////////////////////
	// Type
	// //////////////////////
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHistoryEmailTargetedExtension.class);

	public Type[] getServiceTypes()
	{
		return new Type[] { TYPE };
	}
	   
	@Override
	ArrayList<String> processExtensions()
	{
		
		ArrayList<String> model = new ArrayList<>();
		model.add("\"" + columnNames[0] + "\",\"" + columnNames[1] + "\",\"" + columnNames[2] + "\",\"" + columnNames[3] + "\",\"" + columnNames[4] + "\"\n");
		// isParentLegal in the parent class limits the parent to these two kinds, so one of the
		// branches applies.
		if(getParent() instanceof BHistoryExt)
			model = processHistoryExt((BHistoryExt)getParent(), model);
		else if(getParent() instanceof BControlPoint)
		{
			//A control point may hold several HistoryExts, export each of them
			Object[] exts = getParent().asComponent().getChildren(BHistoryExt.class);
			for(int i=0; i<exts.length; ++i)
			{
				if(exts[i] instanceof BHistoryExt)
					model = processHistoryExt((BHistoryExt)exts[i], model);
			}
		}
		return model;
	}
	
	@Override
	final String getFileName()
	{
		String fileName = getCsvFilePrefix();
		// Example: under a HistoryExt whose own parent is named ZoneTemp, or directly under a
		// point named ZoneTemp, the result is ZoneTemp and the file ZoneTemp.csv. A prefix such as
		// Zone_%pointName% is used literally.
		if(fileName.equals(usePointString))
		{
			if(getParent() instanceof BControlPoint)
				return getParent().getName();
			else
				return getParent().getParent().getName();
		}
		else
			return fileName;
	}

	@Override
	public BIcon getIcon() { return icon; }
    private static final BIcon icon = BIcon.make("module://histEmail/com/callavo/histEmail/icons/targetedExtension.png");
}
