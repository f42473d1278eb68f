// Stand-in for the host framework (javax.baja.schedule): the top of a weekly schedule's tree.
package javax.baja.schedule;

import javax.baja.sys.*;

public class BCompositeSchedule extends BAbstractSchedule
{
  public static final Property week = newProperty(0, new BWeekSchedule(), null);
  public BWeekSchedule getWeek() { return (BWeekSchedule)get(week); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompositeSchedule.class);
}
