/*
 * Builds an absolute timestamp from separate numeric year, month and day inputs plus the hour,
 * minute, second and millisecond inputs inherited from the time converter. Each execute first
 * refreshes the inherited time output and then writes absTime. The monthIndexedAtZero flag says
 * whether month arrives as 0 to 11 or as 1 to 12.
 */
package com.callavo.control.conversion;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 Converts date and time stamp inputs into an absolute time
 */
public class BTimeStampToAbsTime
    extends BTimeStampToTime
{

  public static final Property absTime = newProperty(11, BAbsTime.NULL, null);
  
  public BAbsTime getAbsTime() { return (BAbsTime) get(absTime); }
  public void setAbsTime(BAbsTime v) { set(absTime,v,null); }

  public static final Property day = newProperty(522, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  
  public BStatusNumeric getDay() { return (BStatusNumeric) get(day); }
  public void setDay(BStatusNumeric v) { set(day,v,null); }

  public static final Property month = newProperty(522, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  
  public BStatusNumeric getMonth() { return (BStatusNumeric) get(month); }
  public void setMonth(BStatusNumeric v) { set(month,v,null); }

  public static final Property year = newProperty(522, new BStatusNumeric(), BFacets.make("precision", BInteger.make(0)));
  
  public BStatusNumeric getYear() { return (BStatusNumeric) get(year); }
  public void setYear(BStatusNumeric v) { set(year,v,null); }

  /**
   * When false, month counts January as 1, so one is subtracted before BMonth.make.
   */
  public static final Property monthIndexedAtZero = newProperty(512, false, null);
  
  public boolean getMonthIndexedAtZero() { return getBoolean(monthIndexedAtZero); }
  public void setMonthIndexedAtZero(boolean v) { setBoolean(monthIndexedAtZero,v,null); }

  //////////////////////////////////////////////////////////////////
// Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeStampToAbsTime.class);

  //////////////////////////////////////////////////////////////////
// BExecutableComponent
  //////////////////////////////////////////////////////////////////

  public void doExecute()
  {
    // Keeps the inherited time output current. absTime reads the same hour, minute, second and
    // millisecond inputs directly rather than that output.
    super.doExecute();
      // Only numeric values are read, so input status has no effect, and the int casts drop
      // fractions (15.9 becomes 15). Example: month 3 with monthIndexedAtZero false passes 2 to
      // BMonth.make; with the flag true it passes 3.
      setAbsTime(BAbsTime.make(
                                      (int)getYear().getNumeric(),
                                      BMonth.make((int)getMonth().getNumeric() - (getMonthIndexedAtZero() ? 0 : 1)),
                                      (int)getDay().getNumeric(),
                                      (int)getHour().getNumeric(),
                                      (int)getMinutes().getNumeric(),
                                      (int)getSeconds().getNumeric(),
                                      (int)getMillis().getNumeric()));
    }

}
