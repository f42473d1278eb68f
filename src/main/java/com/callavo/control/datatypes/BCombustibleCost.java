/*
 * Fuel price in per-Mcf or per-therm units. getNumeric scales to the per-therm figure, so the
 * default 9 per Mcf gives 9 * 0.1 = 0.9. Text and binary forms come from the base class, and only
 * the tables, the name and the fallback unit are specific here.
 */
package com.callavo.control.datatypes;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCombustibleCost extends BAbstractUnitEnum
{
	public static BAbstractUnitEnum make(double value, String unit) { return new BCombustibleCost(value, unit); }
	
	public BAbstractUnitEnum remake(double value, String unit) { return make(value, unit); }
	
	private BCombustibleCost(double value, String unit) 
	{							   
		this.value=value;
		
		int u = 0;
		try
		{
			// Any exception from the lookup is ignored, so unmatched unit text falls back to
			// ordinal 0, per Mcf.
			u = unitRange.get(makeTag(unit)).getOrdinal();
		}
		catch (Exception e)
		{
		}
		
		unitEnum = BDynamicEnum.make(u, unitRange);
	}
	
	String getDataTypeName() { return "combustible cost"; }
	
	public double[] getUnits()	{return units;}
	
	public BDynamicEnum getUnitsEnum() { return unitEnum; }
	
	public BAbstractUnitEnum decode(String value, String unit)
	{ 
		double r;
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
	private static final String[] unitsText = new String[] {makeTag("per Mcf"),makeTag("per therm") };
	/**
	 * Indexed by the same ordinals as unitsText, so both arrays must keep the same order and
	 * length.
	 */
	public static final double[] units = new double[] {0.1, 1}; 
	public static final BEnumRange unitRange = BEnumRange.make(unitsText);
	private BDynamicEnum unitEnum= BDynamicEnum.make(0, unitRange);
	public static final BCombustibleCost DEFAULT=(BCombustibleCost)BCombustibleCost.make(9,unitsText[0]);
	
	public Type getType() { return TYPE; } 
    public static final Type TYPE = Sys.loadType(BCombustibleCost.class);	

}
