/*
 * Turns four numeric status inputs, hour, minutes, seconds and millis, into a time-of-day output
 * on each execute. The absolute-time converter extends it and reuses these inputs.
 */
package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 Converts hour, minute, second and millisecond inputs into a BTime
 */
public class BTimeStampToTime
    extends BExecutableComponent
{

  /**
   * Output only; it keeps its last value until doExecute runs again.
   */
  public static final Property time = newProperty(11, BTime.DEFAULT, null);
  public BTime getTime() { return (BTime)get(time); }
  public void setTime(BTime v) { set(time, v, null); }

  /**
   * All four inputs carry zero-precision facets, so they display as whole numbers.
   */
  public static final Property millis = newProperty(514, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  public BStatusNumeric getMillis() { return (BStatusNumeric)get(millis); }
  public void setMillis(BStatusNumeric v) { set(millis, v, null); }

  public static final Property seconds = newProperty(522, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  public BStatusNumeric getSeconds() { return (BStatusNumeric)get(seconds); }
  public void setSeconds(BStatusNumeric v) { set(seconds, v, null); }

  public static final Property minutes = newProperty(522, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  public BStatusNumeric getMinutes() { return (BStatusNumeric)get(minutes); }
  public void setMinutes(BStatusNumeric v) { set(minutes, v, null); }

  public static final Property hour = newProperty(522, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  public BStatusNumeric getHour() { return (BStatusNumeric)get(hour); }
  public void setHour(BStatusNumeric v) { set(hour, v, null); }


  //////////////////////////////////////////////////////////////////
// Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeStampToTime.class);

  //////////////////////////////////////////////////////////////////
// BExecutableComponent
  //////////////////////////////////////////////////////////////////

  public void doExecute()
  {
    // Each value passes through an int cast that drops the fraction toward zero, e.g. 9.8 minutes
    // becomes 9. Only the numeric values are read, so a status on an input does not change the
    // result.
    setTime(BTime.make((int)getHour().getNumeric(),
                       (int)getMinutes().getNumeric(),
                       (int)getSeconds().getNumeric(),
                       (int)getMillis().getNumeric()));
  }

}
