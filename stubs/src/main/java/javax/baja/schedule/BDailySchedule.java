// Stand-in for the host framework (javax.baja.schedule): one weekday of a week schedule, holding its day.
package javax.baja.schedule;

import javax.baja.sys.*;

public class BDailySchedule extends BAbstractSchedule
{
  public static final Property day = newProperty(0, new BDaySchedule(), null);
  public BDaySchedule getDay() { return (BDaySchedule)get(day); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDailySchedule.class);
}
