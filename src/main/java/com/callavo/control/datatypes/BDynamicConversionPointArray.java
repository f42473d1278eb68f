/*
 * Keeps a variable-length list of BConversionPoint values alongside a float[n][2] copy of their
 * set points and values, which addPoint and setSetValue rebuild after every change. The text form
 * is each point's text followed by ';', e.g. points (1,2) and (3,4) give "1.0 2.0;3.0 4.0;". The
 * binary form repeats each point's nine bytes plus a ';' byte, and decode reads records until the
 * stream ends. Equality and ordering go by instance identity, not by content.
 */
package com.callavo.control.datatypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIComparable;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDynamicConversionPointArray extends BSimple 
	implements BIComparable
{
	
		
	private BDynamicConversionPointArray(BConversionPoint[] points)
	{
		if(m_aPointList==null)
			m_aPointList=new ArrayList();
		
		for(int i=0; i<points.length; i++)
			this.addPoint(points[i]);
		
	}
	
	private BDynamicConversionPointArray() 
	{
		if(m_aPointList==null)
			m_aPointList=new ArrayList();
	}

	public static BDynamicConversionPointArray make()  { return new BDynamicConversionPointArray(); }
	
	public static BDynamicConversionPointArray make(String s)
	{ 
		String[] split=TextUtil.split(s,seperator);
		BDynamicConversionPointArray conPtAry =new BDynamicConversionPointArray();
		
		// The last split piece is never parsed. Each other piece must hold two space-separated
		// floats, or a runtime exception reaches decodeFromString.
		for(int i=0; i<split.length-1; i++) {
			String[] sValues=TextUtil.split(split[i],BConversionPoint.seperator);
			float setPoint = Float.parseFloat(sValues[0]);
			float value=Float.parseFloat(sValues[1]);
			
			conPtAry.addPoint(BConversionPoint.make(setPoint, value));
		}
			
		return conPtAry;
	}
	
	public BDynamicConversionPointArray  make(BConversionPoint[] points) { return new BDynamicConversionPointArray(points); }

 
  public BObject decode( DataInput in ) throws IOException 
  { 
	  boolean HasRecords=true;
	  BDynamicConversionPointArray conPtAry = make();
	  
	  // The loop ends only on EOFException. A record cut off partway is discarded, and other
	  // IOExceptions propagate to the caller.
	  while(HasRecords) {
		  try
		  {
			  float setPoint = in.readFloat(); 
			  in.readByte(); 
			  float value = in.readFloat();
			  in.readByte();
			  
			  conPtAry.addPoint(BConversionPoint.make(setPoint, value));
		  }
		  catch (EOFException ex)
		  {
			  HasRecords=false;
		  }
	  }
	  
	  return conPtAry;
  }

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
  
  /**
   * Writes each point as float, separator byte, float, then a ';' byte, the layout decode reads.
   */
  public void encode( DataOutput out ) throws IOException 
  { 
	  for(int i=0; i<m_aPointList.size(); i++) {
		  ((BConversionPoint)m_aPointList.get(i)).encode(out);
		  out.writeByte(seperator);
	  }
  }

  public String encodeToString() throws IOException { return encode(m_aPointList); }

  public boolean equals( Object obj )
  {
	  if ( obj instanceof BDynamicConversionPointArray ){ return ((BDynamicConversionPointArray)obj) == this; }
	  return false;
  }
  
  /**
   * Any exception while encoding is swallowed, and the string built so far is returned.
   */
  public static String encode(ArrayList points)
  {
      
      
	  String out = "";
      
      try{
    	  for(int i=0; i<points.size(); i++) {
    		  out += ((BConversionPoint)points.get(i)).encodeToString();
    		  out += seperator;
    	  }
      }catch(Exception e){
    	  
      }
      
     
      return out;
  }
  
  public int compareTo(Object obj)
  {
	  // Returns 0 only for the same instance and 1 for anything else.
	  BDynamicConversionPointArray a = this;
	  BDynamicConversionPointArray b = null;
	  if(obj instanceof BDynamicConversionPointArray) {
		  b=(BDynamicConversionPointArray)obj;
		  if(a==b) return 0;
		  else return 1;
	  }
	  return 1;
  }
  
  public BFacets getNumericFacets() { return BFacets.NULL; }
  
  /**
   * Rejects indexes outside 0..size-1 with ArrayIndexOutOfBoundsException.
   */
  public BConversionPoint getPoint(int Index) 
  {
	  if(Index < m_aPointList.size() && Index >= 0)
		  return (BConversionPoint)m_aPointList.get(Index);
	  else
		  throw new java.lang.ArrayIndexOutOfBoundsException(Index);
  }
  
  public void setSetValue(int Index, BConversionPoint point) 
  {
	  // Replaces the list entry and rebuilds m_points so getPoints reflects the new values.
	  m_aPointList.set(Index, point); 
	  this.buildPoints();
  }
  
  /**
   * Replaces m_points with a fresh array rather than editing it, so an array returned earlier by
   * getPoints keeps the old values.
   */
  private void buildPoints() {
	  int size=m_aPointList.size();
	  
	  m_points = new float[size][2];
	  
	  for(int i=0; i<size; i++) {
		  m_points[i][0] =((BConversionPoint)m_aPointList.get(i)).getSetPoint();
		  m_points[i][1] = ((BConversionPoint)m_aPointList.get(i)).getValue();
	  }
  }
  
  /**
   * Returns the cached table itself, which is null until the first point is added, e.g. for make()
   * and DEFAULT.
   */
  public float[][] getPoints() {
	  return m_points;
  }
  
  public void addPoint(BConversionPoint point)
  {
	  m_aPointList.add(point);
	  this.buildPoints();
  }
  
  /**
   * Holds only BConversionPoint entries, and every reader casts to that type.
   */
  private ArrayList m_aPointList;
  
  private float[][] m_points=null;
  
  
  private String getDataTypeName() { return "Conversion Point"; }
  
  public static final BDynamicConversionPointArray DEFAULT = BDynamicConversionPointArray.make();
  
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BDynamicConversionPointArray.class);	
  
  /**
   * The size as a long, equal to the number of rows in getPoints once any point exists.
   */
  public long getCount()  
  {
	  return m_aPointList.size();
  }
  
  /**
   * Separates points, while BConversionPoint.seperator separates the two numbers inside each
   * point.
   */
  private static final char seperator=';';
}
