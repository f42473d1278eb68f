/*
 * Fuel-rate quantity with three units whose scales convert every value to the scale-1 unit, so the
 * default 70 MBH has getNumeric 70 * 0.01 = 0.7. Construction, parsing and binary reads all end in
 * the private constructor.
 */
package com.callavo.control.datatypes;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCombustible extends BAbstractUnitEnum
{
	
	public static BAbstractUnitEnum make(double value, String unit) { return new BCombustible(value, unit); }
	
	public BAbstractUnitEnum remake(double value, String unit) { return make(value, unit); }
	
	private BCombustible(double value, String unit) 
	{							   
		this.value=value;
		
		int u = 0;
		try
		{
			// The unit text is escaped before lookup. Any exception from the lookup is ignored,
			// which leaves ordinal 0, megaBtus per hour.
			u = unitRange.get(makeTag(unit)).getOrdinal();
		}
		catch (Exception e)
		{
		}
		
		unitEnum = BDynamicEnum.make(u, unitRange);
	}
	
	String getDataTypeName() { return "combustible"; }
	
	public double[] getUnits()	{return units;}
	
	public BDynamicEnum getUnitsEnum() { return unitEnum; }
	
	public BAbstractUnitEnum decode(String value, String unit)
	{ 
		double r;
		// Accepts the tokens the base encode writes, plus "nan". Anything else goes to
		// parseDouble, whose NumberFormatException decodeFromString turns into an IOException.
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
	private static final String[] unitsText = new String[] {makeTag("megaBtus per hour (MBH)"), makeTag("therms per hour (therms/hr)"), makeTag("Btus per hour (Btu/h)") };
	public static final double[] units = new double[] { 0.01, 1, 0.00001}; 
	public static final BEnumRange unitRange = BEnumRange.make(unitsText);
	private BDynamicEnum unitEnum= BDynamicEnum.make(0, unitRange);
	/**
	 * Declared after unitsText and unitRange because the constructor looks the unit up in
	 * unitRange during static initialization.
	 */
	public static final BCombustible DEFAULT=(BCombustible)BCombustible.make(70, unitsText[0]);
	
	public Type getType() { return TYPE; } 
    public static final Type TYPE = Sys.loadType(BCombustible.class);	
}
