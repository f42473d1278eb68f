// Stand-in for the host framework (javax.baja.schedule): the seven days of a week, each named for its weekday.
package javax.baja.schedule;

import javax.baja.sys.*;

public class BWeekSchedule extends BAbstractSchedule
{
  public static final Property sunday = newProperty(0, new BDailySchedule(), null);
  public static final Property monday = newProperty(0, new BDailySchedule(), null);
  public static final Property tuesday = newProperty(0, new BDailySchedule(), null);
  public static final Property wednesday = newProperty(0, new BDailySchedule(), null);
  public static final Property thursday = newProperty(0, new BDailySchedule(), null);
  public static final Property friday = newProperty(0, new BDailySchedule(), null);
  public static final Property saturday = newProperty(0, new BDailySchedule(), null);

  /** The events of that weekday. */
  public BDaySchedule get(BWeekday weekday) { return ((BDailySchedule)get(weekday.getTag())).getDay(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekSchedule.class);
}
