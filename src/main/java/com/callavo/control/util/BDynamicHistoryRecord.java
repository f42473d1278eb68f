/*
 * Holds one history row made of six free-text values plus a trend-flags byte, on top of the
 * timestamp kept by the base record. Values come in through the constructor, the chaining set
 * method or the per-slot setters. doWrite serialises the flags and then dyn1 to dyn6, and doRead
 * consumes them in the same order. toString builds on toDataSummary, which lists the six values
 * and then the flags text. Records vary in size because each value is written as a length-prefixed
 * modified UTF-8 string.
 */
package com.callavo.control.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.history.BHistoryRecord;
import javax.baja.history.BTrendFlags;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDynamicHistoryRecord
    extends BHistoryRecord
{
  
    ////////////////////////////////////////////////////////////////
    // Property "trendFlags"
    ////////////////////////////////////////////////////////////////  

  public static final Property trendFlags = newProperty(8,
      BTrendFlags.DEFAULT,
      null);

  public BTrendFlags getTrendFlags() { return (BTrendFlags)get(trendFlags); }

  public void setTrendFlags(BTrendFlags v) { 
	  set(trendFlags, v, null); 
  }

    ////////////////////////////////////////////////////////////////
    // Property "dyn1"
    ////////////////////////////////////////////////////////////////  

  public static final Property dyn1 = newProperty(8, "", null);

  public String getDyn1() { return getString(dyn1); }

  public void setDyn1(String v) { setString(dyn1, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "dyn2"
    ////////////////////////////////////////////////////////////////  

  public static final Property dyn2 = newProperty(8,
      "",
      null);

  public String getDyn2() { return getString(dyn2); }

  public void setDyn2(String v) { setString(dyn2, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "dyn3"
    ////////////////////////////////////////////////////////////////  

  public static final Property dyn3 = newProperty(8,
      "",
      null);

  public String getDyn3() { return getString(dyn3); }

  public void setDyn3(String v) { setString(dyn3, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "dyn4"
    ////////////////////////////////////////////////////////////////  

  public static final Property dyn4 = newProperty(8,
      "",
      null);

  public String getDyn4() { return getString(dyn4); }

  public void setDyn4(String v) { setString(dyn4, v, null); }

 
    ////////////////////////////////////////////////////////////////
    // Property "dyn5"
    ////////////////////////////////////////////////////////////////  

  public static final Property dyn5 = newProperty(8,
      "",
      null);

  public String getDyn5() { return getString(dyn5); }

  public void setDyn5(String v) { setString(dyn5, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "dyn6"
    ////////////////////////////////////////////////////////////////  

  public static final Property dyn6 = newProperty(8,
      "",
      null);

  public String getDyn6() { return getString(dyn6); }

  public void setDyn6(String v) { setString(dyn6, v, null); }
  
  
  
  
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicHistoryRecord.class);
  
  ////////////////////////////////////////////////////////////////
  // Construction/Initialization
  ////////////////////////////////////////////////////////////////

  public BDynamicHistoryRecord() {}
  
  /**
   * Constructor.
   */
  public BDynamicHistoryRecord(BAbsTime timestamp,
		  String dyn1, String dyn2, String dyn3, String dyn4, String dyn5, String dyn6) 
  {
    // The base constructor stores the timestamp; the trend flags keep their default here, because
    // only set changes them.
    super(timestamp);
    
    setDyn1(dyn1);
	setDyn2(dyn2);
	setDyn3(dyn3);
	setDyn4(dyn4);
	setDyn5(dyn5);
	setDyn6(dyn6);   
  }
  
  /**
   * Sets the timestamp, the dynamic values and the start trend flag.
   * @return this record
   */
  public BDynamicHistoryRecord set(BAbsTime timestamp,
		  String dyn1, String dyn2, String dyn3, String dyn4, String dyn5, String dyn6, boolean start) 
  {
    // Overwrites every data field of an existing record so one instance can be refilled and
    // returned for chaining, e.g. rec.set(t, "a", "b", "", "", "", "", true).
    setTimestamp(timestamp);
    setDyn1(dyn1);
    setDyn2(dyn2);
    setDyn3(dyn3);
    setDyn4(dyn4);
    setDyn5(dyn5);
    setDyn6(dyn6);
    
    // Entry 1 of the current trend flags is set to the value of start, and the result is stored
    // back as the record's flags.
    if(start)
      this.setTrendFlags(getTrendFlags().set(1, true));
    else
      this.setTrendFlags(getTrendFlags().set(1, false));
    
    return this;    
  }

 ////////////////////////////////////////////////////////////////
  // BHistoryRecord
  ////////////////////////////////////////////////////////////////

/**
* @return false
*/
public boolean isFixedSize() { return false; }

/**
 * Reads exactly the layout doWrite produces: one flags byte, then six UTF strings in dyn1 to dyn6
 * order. A change to either method must be mirrored in the other, or stored records decode into
 * the wrong fields.
 */
protected final void doRead(DataInput in) throws IOException  { 
    byte trendFlagsByte = in.readByte();
    setTrendFlags(BTrendFlags.make(trendFlagsByte));
    setDyn1(in.readUTF());
    setDyn2(in.readUTF());
    setDyn3(in.readUTF());
    setDyn4(in.readUTF());
    setDyn5(in.readUTF());
    setDyn6(in.readUTF());
    
  }

protected final void doWrite(DataOutput out) throws IOException {
    // writeByte keeps only the low 8 bits of getBits, so flags must fit in bits 0 to 7 to survive
    // a write and read.
    out.writeByte(getTrendFlags().getBits());
    // writeUTF emits a two-byte length followed by the modified UTF-8 bytes, and throws
    // UTFDataFormatException if a value encodes to more than 65535 bytes.
    out.writeUTF(getDyn1());
    out.writeUTF(getDyn2());
    out.writeUTF(getDyn3());
    out.writeUTF(getDyn4());
    out.writeUTF(getDyn5());
    out.writeUTF(getDyn6());
  }

/**
 * Appends each value followed by one space, then the flags in the context's text form. Empty
 * values still get their space, so "a", "b" and four empties give "a b", five spaces, then the
 * flags.
 */
public void toDataSummary(StringBuffer s, Context cx) {
    s.append(getDyn1()).append(' ')
    
     .append(getDyn2()).append(' ')
     .append(getDyn3()).append(' ')
     .append(getDyn4()).append(' ')
     .append(getDyn5()).append(' ')
     .append(getDyn6()).append(' ')
     .append(getTrendFlags().toString(cx));
  }

  @Override
public String toString(Context ctx)
  {
    // Starts with the base record's text and one space, then appends the data summary to the same
    // buffer; 32 is only the starting capacity.
    StringBuffer s = new StringBuffer(32);
    s.append(super.toString(ctx));
    s.append(' ');
    toDataSummary(s, ctx);
    return s.toString(); 
  }


  
}
