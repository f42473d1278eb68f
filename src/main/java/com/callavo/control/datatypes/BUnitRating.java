/*
 * Efficiency rating in SEER, EER or COP. getNumeric scales to SEER, the scale-1 unit, e.g. 3 COP
 * gives 3 * 3.792 = 11.376, while the default 13 SEER stays 13. Parsing and encoding are
 * inherited, and only the tables and the fallback unit are specific here.
 */
package com.callavo.control.datatypes;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnitRating extends BAbstractUnitEnum
{
	
	public static BAbstractUnitEnum make(double rating, String unit) { return new BUnitRating(rating, unit); }
	
	public BAbstractUnitEnum remake(double value, String unit){ return make(value, unit); }
	
	private BUnitRating(double rating, String unit) 
	{							   
		this.value=rating;
		
		int u = 0;
		try
		{
			// Any exception from the lookup is ignored, leaving the rating at ordinal 0, SEER.
			u = unitRange.get(makeTag(unit)).getOrdinal();
		}
		catch (Exception e)
		{
		}
		
		unitEnum = BDynamicEnum.make(u, unitRange);
	}
	
	String getDataTypeName() { return "unit rating"; }
	
	public double[] getUnits()	{return units;}
	
	public BDynamicEnum getUnitsEnum() { return unitEnum; }
	
	public BAbstractUnitEnum decode(String value, String unit)
	{ 
		double r;
		// The special tokens match the base encode output, so infinite and NaN ratings round-trip
		// through text.
		if (value.equals("+inf")) 
			r = Double.POSITIVE_INFINITY; 
		else if (value.equals("-inf")) 
			r = Double.NEGATIVE_INFINITY; 
		else if (value.equals("nan") || value.equals("+nan")) 
			r = Double.NaN; 
		else
			r = Double.parseDouble( value ); 
		return  make( r, unit); 
	}
	
	//Conversions
	private static final String[] unitsText = new String[] {makeTag("SEER"), makeTag("EER"), makeTag("COP") };
	public static final double[] units = new double[] { 1, 1.112,3.792}; 
	public static final BEnumRange unitRange = BEnumRange.make(unitsText);
	/**
	 * The constructor overwrites this; the initializer only gives the field a value before the
	 * lookup runs.
	 */
	private BDynamicEnum unitEnum= BDynamicEnum.make(0, unitRange);
	public static final BUnitRating DEFAULT=(BUnitRating)BUnitRating.make(13.0, unitsText[0]);
	
	public Type getType() { return TYPE; } 
    public static final Type TYPE = Sys.loadType(BUnitRating.class);	
}
