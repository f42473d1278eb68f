/*
 * Power quantity in watts, kilowatts or megaBtus per hour, with getNumeric returning watts: 2 MBH
 * gives 2 * 293.07107017222 = 586.14214034444. Like the other unit types, it leaves text and
 * binary handling to the base class.
 */
package com.callavo.control.datatypes;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWattage extends BAbstractUnitEnum {

	public static BAbstractUnitEnum make(double value, String unit)
	{ 
	  return new BWattage(value, unit); 
	}
	
	public BAbstractUnitEnum remake(double value, String unit){ return make(value, unit); }
	
	private BWattage(double value, String unit) 
	{							   
		this.value=value;
		
		int u = 0;
		try
		{
			// Any exception from the lookup is ignored, so unrecognized units leave ordinal 0,
			// watts, rather than failing.
			u = unitRange.get(makeTag(unit)).getOrdinal();
		}
		catch (Exception e)
		{
		}
		
		unitEnum = BDynamicEnum.make(u, unitRange);
	}
	
	String getDataTypeName() { return "wattage"; }
	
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
	private static final String[] unitsText = new String[] {makeTag("watt (W)"), makeTag("kilowatt (kW)"), makeTag("megaBtus per hour (MBH)") };
	public static final double[] units = new double[] { 1, 1000, 293.07107017222}; 
	public static final BEnumRange unitRange = BEnumRange.make(unitsText);
	private BDynamicEnum unitEnum= BDynamicEnum.make(0, unitRange);
	/**
	 * Passes the readable unit name, which the constructor escapes with makeTag, so it matches
	 * ordinal 1 and getNumeric is 1000.
	 */
	public static final BWattage DEFAULT=(BWattage)BWattage.make(1, "kilowatt (kW)");
	
	public Type getType() { return TYPE; } 
    public static final Type TYPE = Sys.loadType(BWattage.class);	
    
}
