// Stand-in for the host framework (javax.baja.schedule): an event of a day, from its start to its finish, with its value.
package javax.baja.schedule;

import javax.baja.status.*;
import javax.baja.sys.*;

/** A finish of midnight is the end of the day. */
public class BTimeSchedule extends BAbstractSchedule
{
  public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property finish = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property effectiveValue = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BTimeSchedule() {}
  public BTimeSchedule(BTime start, BTime finish) { setStart(start); setFinish(finish); }
  public BTimeSchedule(BTime start, BTime finish, BStatusValue value) { this(start, finish); setEffectiveValue(value); }

  public BTime getStart() { return (BTime)get(start); }
  public void setStart(BTime v) { set(start, v, null); }
  public BTime getFinish() { return (BTime)get(finish); }
  public void setFinish(BTime v) { set(finish, v, null); }
  public BStatusValue getEffectiveValue() { return (BStatusValue)get(effectiveValue); }
  public void setEffectiveValue(BStatusValue v) { set(effectiveValue, v, null); }

  /** Whether the time of day falls in [start, finish). */
  public boolean isEffective(BTime t)
  {
    return !t.isBefore(getStart()) && (t.isBefore(getFinish()) || getFinish().equals(BTime.MIDNIGHT));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeSchedule.class);
}
