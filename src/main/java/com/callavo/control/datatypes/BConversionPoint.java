/*
 * Holds a pair of floats, a set point and a value, as one simple value. The text form is the two
 * numbers joined by a space, and the binary form is a float, a space byte and a float;
 * make(String) and decode rebuild an instance from each. Equality checks both fields, while
 * ordering uses their sum from getNumeric, so (1,2) and (2,1) compare as 0 but are not equal.
 * BDynamicConversionPointArray reuses the separator and encode to store lists of points.
 */
package com.callavo.control.datatypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIComparable;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BConversionPoint extends BSimple 
	implements BIComparable
{
	private BConversionPoint(float setPoint, float value)
	{
		m_setPoint=setPoint;
		m_value=value;
	}
	
	private BConversionPoint() 
	{
		m_setPoint=0;
		m_value=0;
	}

	public static BConversionPoint make()  { return new BConversionPoint(); }
	
	/**
	 * Only the first two space-separated pieces are parsed. Fewer pieces throw
	 * ArrayIndexOutOfBoundsException and a bad number throws NumberFormatException, both of which
	 * decodeFromString reports as IOException.
	 */
	public BConversionPoint make(String s)
	{
		String[] split=TextUtil.split(s,seperator);
		float setPoint = Float.parseFloat(split[0]);
		float value=Float.parseFloat(split[1]);
		return make(setPoint, value);
	}
	
	public static BConversionPoint  make(float setPoint, float value) { return new BConversionPoint(setPoint,value); }

  public BConversionPoint remake( float setPoint, float value) { return make(setPoint,value); }
 
  /**
   * Reads nine bytes: a float, the skipped separator byte, then a float.
   */
  public BObject decode( DataInput in ) throws IOException 
  { float setPoint = in.readFloat(); in.readByte(); float value = in.readFloat(); return remake( setPoint, value); }

  public BObject decodeFromString( String s ) throws IOException
  { 
	  try 
      { 
		  return make(s); 
  	  } 
	  catch (RuntimeException e) 
 	  { 
		  throw new IOException("Invalid " + getDataTypeName() + ": " + s); 
	  } 
  }
  
  public void encode( DataOutput out ) throws IOException 
  { out.writeFloat(m_setPoint); out.writeByte(seperator); out.writeFloat(m_value); }

  public String encodeToString() throws IOException { return encode(m_setPoint,m_value); }

  public boolean equals( Object obj )
  {
	  // Compares set point and value separately, so (1,2) does not equal (2,1).
	  if ( obj instanceof BConversionPoint ){ BConversionPoint p = (BConversionPoint)obj; return p.m_setPoint == m_setPoint && p.m_value == m_value; }
	  return false;
  }
  
  /**
   * Each float is written with String.valueOf unless it is infinite or NaN, e.g. (1.5, 2) becomes
   * "1.5 2.0".
   */
  public static String encode(float setPoint, float value)
  {
	  String  sSetPoint ="";
      String  sValue ="";
    
	  if (setPoint == Float.POSITIVE_INFINITY)
		  sSetPoint = "+inf";
	  else if (setPoint == Float.NEGATIVE_INFINITY) 
		      sSetPoint = "-inf";
	  else if (Float.isNaN(setPoint)) 
		      sSetPoint = "+nan";
	  else 
		      sSetPoint = String.valueOf(setPoint);

	  if (value == Float.POSITIVE_INFINITY)
		  sValue = "+inf";
	  else if (value == Float.NEGATIVE_INFINITY) 
		      sValue = "-inf";
	  else if (Float.isNaN(value)) 
		      sValue = "+nan";
	  else 
		      sValue = String.valueOf(value);
      
      return sSetPoint + seperator + sValue;
  }
  
  /**
   * A non-point argument compares as NaN, so a non-NaN point returns 1.
   */
  public int compareTo(Object obj)
  {
      float a = this.getNumeric();
      float b = Float.NaN;
 
      if ( obj instanceof BConversionPoint ) b = ((BConversionPoint)obj).getNumeric();
      if (a == b) 
    	  return 0;
      else if (Float.isNaN(a) && Float.isNaN(b)) 
    	  return 0;
      else 
    	  return a < b ? -1 : 1;
  }
  
  /**
   * The sum of both fields, and the only key compareTo orders by.
   */
  public float getNumeric()
  {
	  float out = m_setPoint + m_value;
      
      return out;
  }
  
  public BFacets getNumericFacets() { return BFacets.NULL; }
  
  public float getValue() 
  {
	  return m_value; 
  }
  
  public float getSetPoint() {
	  return m_setPoint; 
  }
  
  public void setSetPoint(float value) {
	  m_setPoint=value; 
  }
  
  public void setValue(float value) {
	  m_value=value; 
  }
  
  private float m_setPoint;
  private float m_value;
  
  private String getDataTypeName() { return "Conversion Point"; }
  
  public static final BConversionPoint DEFAULT = BConversionPoint.make();
  
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BConversionPoint.class);	
  
  
  /**
   * Public so the array type can split each stored point with the same character.
   */
  public static final char seperator = ' '; 
}
