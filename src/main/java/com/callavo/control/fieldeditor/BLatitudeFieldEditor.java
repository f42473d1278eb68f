/*
 * Latitude version of the degree/minute editor: the toggle reads North for zero and above and
 * South below zero, with magnitude clamped to 90.
 */
package com.callavo.control.fieldeditor;

import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLatitudeFieldEditor extends BAstroFieldEditor
{
	
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BLatitudeFieldEditor.class);
		
	public BFacets dirFacets() { return dirFacets; }
	
	public double getLimit() { return 90; }
	
	private static final BFacets dirFacets = BFacets.makeBoolean("North", "South");
}
