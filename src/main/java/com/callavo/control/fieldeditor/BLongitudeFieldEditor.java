/*
 * Longitude version of the degree/minute editor: the toggle reads East for zero and above and West
 * below zero, with magnitude clamped to 180.
 */
package com.callavo.control.fieldeditor;

import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLongitudeFieldEditor extends BAstroFieldEditor
{
	
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BLongitudeFieldEditor.class);
		
	public BFacets dirFacets() { return dirFacets; }
	
	public double getLimit() { return 180; }
	
	private static final BFacets dirFacets = BFacets.makeBoolean("East", "West");
}
