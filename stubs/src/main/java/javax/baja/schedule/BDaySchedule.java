// Stand-in for the host framework (javax.baja.schedule): the events of one day, as child time schedules.
package javax.baja.schedule;

import java.util.*;
import javax.baja.sys.*;

public class BDaySchedule extends BAbstractSchedule
{
  /** The events, by start time. */
  public BTimeSchedule[] getTimesInOrder()
  {
    BTimeSchedule[] r = getChildren(BTimeSchedule.class);
    Arrays.sort(r, Comparator.comparingLong(t -> t.getStart().getTimeOfDayMillis()));
    return r;
  }

  /** Adds an event under a new name. */
  public void add(BTimeSchedule time) { add("time?", time); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaySchedule.class);
}
