// Stand-in for the host framework (javax.baja.schedule): a control schedule of weekly events; its out is the value of the event in effect.
package javax.baja.schedule;

import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * Its schedule holds the week ("week"); each concrete type has its own facets, out and
 * defaultOutput. With no event in effect (or one whose value is null), out is the default output.
 */
public abstract class BWeeklySchedule extends BControlSchedule
{
  public static final Property schedule = newProperty(0, makeSchedule(), null);
  public BCompositeSchedule getSchedule() { return (BCompositeSchedule)get(schedule); }

  public BFacets getFacets() { return (BFacets)get("facets"); }
  public BStatusValue getOut() { return (BStatusValue)get("out"); }
  public BStatusValue getDefaultOutput() { return (BStatusValue)get("defaultOutput"); }

  /**
   * Only execute or start sets out; the host also updates it at event changes.
   */
  public void doExecute()
  {
    BAbsTime now = Clock.time();
    BStatusValue v = null;
    for (BTimeSchedule t : ((BWeekSchedule)getSchedule().get("week")).get(now.getWeekday()).getTimesInOrder())
      if (t.isEffective(now.getTime())) v = t.getEffectiveValue();
    if (v == null || v.getStatus().isNull()) v = getDefaultOutput();
    set("out", v.newCopy(), null);
  }

  private static BCompositeSchedule makeSchedule()
  {
    BCompositeSchedule s = new BCompositeSchedule();
    s.add("week", new BWeekSchedule());
    return s;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
