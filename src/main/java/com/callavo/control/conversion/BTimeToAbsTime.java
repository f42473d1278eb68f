package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 Combines the current date with a BTime into a BAbsTime
 */
public class BTimeToAbsTime
    extends BExecutableComponent
{

//////////////////////////////////////////////////////////////////
// Property "out"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>out</code> property.
   *
   * @see com.callavo.control.conversion.BTimeToAbsTime#getOut
   * @see com.callavo.control.conversion.BTimeToAbsTime#setOut
   */
  public static final Property out = newProperty(11, BAbsTime.NULL, null);

  /**
   * Get the <code>out</code> property.
   *
   * @see com.callavo.control.conversion.BTimeToAbsTime#out
   */
  public BAbsTime getOut() { return (BAbsTime)get(out); }

  /**
   * Set the <code>out</code> property.
   *
   * @see com.callavo.control.conversion.BTimeToAbsTime#out
   */
  public void setOut(BAbsTime v) { set(out, v, null); }

//////////////////////////////////////////////////////////////////
// Property "in"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>in</code> property.
   *
   * @see com.callavo.control.conversion.BTimeToAbsTime#getIn
   * @see com.callavo.control.conversion.BTimeToAbsTime#setIn
   */
  public static final Property in = newProperty(522, BTime.DEFAULT, null);

  /**
   * Get the <code>in</code> property.
   *
   * @see com.callavo.control.conversion.BTimeToAbsTime#in
   */
  public BTime getIn() { return (BTime)get(in); }

  /**
   * Set the <code>in</code> property.
   *
   * @see com.callavo.control.conversion.BTimeToAbsTime#in
   */
  public void setIn(BTime v) { set(in, v, null); }

  //////////////////////////////////////////////////////////////////
// Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Output starts as BAbsTime.NULL until the first execute.
   */
  public static final Type TYPE = Sys.loadType(BTimeToAbsTime.class);

  //////////////////////////////////////////////////////////////////
// BExecutableComponent interface
  //////////////////////////////////////////////////////////////////

  public void doExecute()
  {
    // The date comes from the clock at the moment of execution, so the same in value gives a
    // different out on each new day. Only the time of day is taken from in.
    setOut(BAbsTime.make(BAbsTime.now(), getIn()));
  }
}
