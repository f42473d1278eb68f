// Stand-in for the host framework (javax.baja.schedule): a week of events that sets an output.
package javax.baja.schedule;

import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/** Its output is the value of today's event that covers the time now, else its default output. */
public abstract class BWeeklySchedule extends BControlSchedule
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property schedule = newProperty(0, new BCompositeSchedule(), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public BCompositeSchedule getSchedule() { return (BCompositeSchedule)get(schedule); }

  public void doExecute()
  {
    BAbsTime now = BAbsTime.now();
    BStatusValue v = (BStatusValue)get("defaultOutput");
    for (BTimeSchedule t : getSchedule().getWeek().get(now.getWeekday()).getTimesInOrder())
      if (t.isEffective(BTime.make(now))) v = t.getEffectiveValue();
    ((BStatusValue)get("out")).setValue(v);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
