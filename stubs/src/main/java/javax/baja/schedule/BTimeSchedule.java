// Stand-in for the host framework (javax.baja.schedule): an event of a day, from its start to its finish, with its value.
package javax.baja.schedule;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BTimeSchedule extends BAbstractSchedule
{
  public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property finish = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property effectiveValue = newProperty(0, new BStatusBoolean(), null);

  public BTimeSchedule() {}
  public BTimeSchedule(BTime start, BTime finish) { setStart(start); setFinish(finish); }
  public BTimeSchedule(BTime start, BTime finish, BStatusValue value) { this(start, finish); set(effectiveValue, value, null); }

  public BTime getStart() { return (BTime)get(start); }
  public void setStart(BTime v) { set(start, v, null); }
  public BTime getFinish() { return (BTime)get(finish); }
  public void setFinish(BTime v) { set(finish, v, null); }
  public BStatusValue getEffectiveValue() { return (BStatusValue)get(effectiveValue); }
  public void setEffectiveValue(BStatusValue v) { set(effectiveValue, v, null); }

  /** Whether the time of day falls in [start, finish); a finish of midnight is the day's end. */
  public boolean isEffective(BTime t)
  {
    long s = getStart().getTimeOfDayMillis(), f = getFinish().getTimeOfDayMillis(), x = t.getTimeOfDayMillis();
    if (f == 0) f = 86400000L;
    return x >= s && x < f;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeSchedule.class);
}
