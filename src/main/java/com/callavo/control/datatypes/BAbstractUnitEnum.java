/*
 * Base for numbers stored with a selectable unit. A subclass supplies a range of unit tags and a
 * matching table of scale factors, and getNumeric multiplies the stored value by the factor at the
 * current unit's ordinal. The text form is the number, a space, then the unescaped unit tag; text
 * parsing goes through make(String) into the subclass's decode, and binary reads go through
 * remake. Equality, hashing and ordering all use the scaled number, so a BWattage of 1 kW equals
 * one of 1000 W.
 */
package com.callavo.control.datatypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIComparable;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractUnitEnum extends BSimple 
 	   implements BIComparable, BINumeric
{

	public static BAbstractUnitEnum make(double value, String unit)
	 { 
	return null; }
	
	/**make from string: "value unit"*/
	public BAbstractUnitEnum make(String s)
	   { String[] split = TextUtil.split(s,seperator); 
	   // Everything after the first space is rejoined with single spaces as the unit, so "70
	   // megaBtus per hour (MBH)" gives value "70" and unit "megaBtus per hour (MBH)". A string
	   // without a space gives an empty unit.
	   String unit = ""; 
	   if(split.length>1)
		   for(int i=1; i<split.length; i++)
			   unit = unit + (i>1 ? " " : "") + split[i]; 
	   return decode(split[0],unit); 
	   }
	
	public abstract BAbstractUnitEnum remake(double value, String unit);
	
	// Java
	
	public int hashCode() 
	   { long bits = Double.doubleToLongBits(getNumeric()); return (int)(bits ^ (bits >>> 32)); }
    
    public BObject decode(DataInput in) throws IOException 
    	{ double value = in.readDouble(); in.readByte(); String unit = in.readLine(); return remake(value, unit); }
    
    /**
     * Any runtime failure while parsing, such as a number parseDouble rejects, is reported as an
     * IOException naming the subclass's type.
     */
    public BObject decodeFromString(String s) throws IOException
      { try { return make(s); } catch (RuntimeException e) { throw new IOException("Invalid "+getDataTypeName()+": " + s); }}
  
    public void encode(DataOutput out) throws IOException { out.writeDouble(this.value); out.writeByte(seperator);out.writeBytes(SlotPath.unescape(getUnitsEnum().getTag())); out.writeBytes("\n"); }

    /**
     * The tag is unescaped so the text holds the readable unit name, which subclass constructors
     * escape again with makeTag when parsing.
     */
    public String encodeToString() throws IOException { return encode(this.value,SlotPath.unescape(getUnitsEnum().getTag())); }
    
    public boolean equals(Object obj) 
    { 
    	if (obj instanceof BAbstractUnitEnum) 
    	{ 
    		return ((BAbstractUnitEnum)obj).getNumeric() == this.getNumeric(); 
    	} 
    		return false; 
    }	
   
    
    /**
     * Whole values below 2^53 in magnitude print without a decimal point, e.g. 70.0 becomes "70
     * unit". Larger whole values use the scientific pattern in fSN, fractions use Double.toString,
     * and infinities and NaN use the tokens that subclass decode accepts.
     */
    public static String encode(double value, String unit)
    {
      
    	String r="";

        if (value == Double.POSITIVE_INFINITY) r= "+inf";
        else if (value == Double.NEGATIVE_INFINITY) r= "-inf";
        else if (Double.isNaN(value)) r= "+nan";
        else
        { if (Math.IEEEremainder(value, 1) == 0.0)
          { if ((long)Math.abs(value) >= MAX_LONG_PREC)
            { r=fSN.format(value);}
            else
            { r= String.valueOf((long)value);
            }
          }
          else r= String.valueOf(value);
        }
        
        r = r+seperator+unit;
        
      
      return r;
    }

    public abstract BAbstractUnitEnum decode(String value, String unit);
	
	// BIComparable
	
	public int compareTo(Object obj) 
    { double a = this.getNumeric(); 
      // A non-unit argument leaves b as NaN, so comparing any non-NaN value against it returns 1.
      double b = Double.NaN; 
      if (obj instanceof BAbstractUnitEnum) 
      { 
    	  b = ((BAbstractUnitEnum)obj).getNumeric(); 
      }    
        if (a == b) return 0; 
        else if (Double.isNaN(a) && Double.isNaN(b)) return 0;
        else return a < b ? -1 : 1; 
    }

	// BINumeric
    
    public double getNumeric() 
    {
    	double[] units = getUnits();
    	double out = 0;
    	
    	int unitOrd = getUnitsEnum().getOrdinal();
    	// An ordinal outside the table falls back to the first scale instead of throwing.
    	if(unitOrd < 0 || unitOrd > (units.length-1))
    		unitOrd = 0; //make sure we at least get something out
    	
    	double unitScale = units[unitOrd];
    	
    	// Example: a BWattage of 2 with unit ordinal 1 gives 2 * 1000 = 2000.
    	out = value * unitScale;
    	
    	return out;
    }
    
    public BFacets getNumericFacets() { return BFacets.NULL; }
	
  //Extra
    
    public double getValue()
	   {
		   return value;
	   }
    
    public int getUnitOrdinal()
    {
    	return getUnitsEnum().getOrdinal();
    }
    
    public double getUnitScale()
    {
    	int unitOrd = getUnitOrdinal();
    	double unitScale = getUnits()[unitOrd];
    	return unitScale;
    }
    
    public static String makeTag(String tag)
    {
    	return SlotPath.escape(tag);
    	
    }
	
    public abstract double[] getUnits();
    	
    public abstract BDynamicEnum getUnitsEnum();
    


    abstract String getDataTypeName(); 
    double value; 
    
    /**
     * Up to 15 fraction digits in scientific notation, used only for whole values at or above
     * 2^53.
     */
    private static DecimalFormat fSN = new DecimalFormat("0.###############E0"); 

   private static final char seperator = ' '; 
   
    private static final long MAX_LONG_PREC = 9007199254740992L; // 2^53

    public Type getType() { return TYPE; } 
    public static final Type TYPE = Sys.loadType(BAbstractUnitEnum.class);	

}
