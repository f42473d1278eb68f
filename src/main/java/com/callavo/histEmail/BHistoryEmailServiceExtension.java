package com.callavo.histEmail;

import javax.baja.control.BControlPoint;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHistoryEmailServiceExtension.  A simple extension placed under a HistoryExt or a ControlPoint.
 * This extension serves no purpose other than to allow a search while the Service runs.
 *
 */
public class BHistoryEmailServiceExtension
     extends BComponent
{

    // //////////////////////
	// Type
	// //////////////////////
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHistoryEmailServiceExtension.class);
	
	public boolean isParentLegal(BComponent parent)
	{
		// Only a history extension or a control point may hold this marker, which matches the two
		// parent kinds that processExtensions handles.
		return parent instanceof BHistoryExt || parent instanceof BControlPoint;
	}
	
	public BIcon getIcon()
	{
		return icon;
	}
	private static final BIcon icon = BIcon.make("module://histEmail/com/callavo/histEmail/icons/extension.png");
}
