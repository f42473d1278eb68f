/*
 * A simple value that stands for null, served as a single shared instance: NULL and DEFAULT refer
 * to the same object, and make returns it. Binary and string decoding both yield that instance,
 * but only for their single accepted encoding: an int 0 or the text NULL.
 */
package com.callavo.control.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A simple object used to represent a null value.
 *
 */

public final class BNullSimple
  extends BSimple
{

  public static final BNullSimple make() {
	  return NULL;
  }

 /////////////////////////////////////////////////////////////
  // Object
  ////////////////////////////////////////////////////////////////
    
  /**
   * Hash code is a constant hash of the null string.
   */
  @Override
public final int hashCode()
  {
    return nullStr.hashCode();
  }
  
  /**
   * equals() if the object is null.
   */
  @Override
  public boolean equals(Object o)
  {
    // Equal to a Java null or to the NULL instance by identity; any other object is unequal,
    // including another BNullSimple made with the default constructor.
    if ((o == null) || (o == NULL)) return true;
    return false;
  }

  /**
   * toString() is a constant null.
   */
  public final String toString(Context cx) { return nullStr; }

    ////////////////////////////////////////////////////////////////
    // I/O
    ////////////////////////////////////////////////////////////////
  
  public void encode(DataOutput out)
    throws IOException
  {
    // Always four zero bytes, the only binary input decode accepts.
    out.writeInt(0);
  }
  
  public BObject decode(DataInput in)
    throws IOException
  {
    int value = in.readInt();
    if (value != 0) throw new IOException("Invalid encoding for null.");
    return NULL;
  }
  
  public String encodeToString() throws IOException
  {
    return nullStr;
  }

  public BObject decodeFromString(String s) throws IOException
  {
    // The match is case-sensitive, so "null" is rejected with an IOException.
    if (!s.equals(nullStr)) throw new IOException("Invalid encoding for null.");
    return NULL;
  }

  public static final BNullSimple NULL =  new BNullSimple();
  public static final BNullSimple DEFAULT =  NULL;
 
  private static final String nullStr = "NULL";
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullSimple.class);

}
