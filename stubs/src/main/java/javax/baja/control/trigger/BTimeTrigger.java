// Stand-in for the host framework (javax.baja.control.trigger): fires its trigger on a timer.
package javax.baja.control.trigger;

import javax.baja.sys.*;

/**
 * Invokes its fireTrigger action every interval while running (the first time one interval
 * after start; an interval of zero fires only when the action is invoked), and notes the time
 * of the last firing.
 */
public class BTimeTrigger extends BComponent
{
  public static final Property interval = newProperty(0, BRelTime.makeHours(24), null);
  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }

  public static final Property lastTrigger = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public BAbsTime getLastTrigger() { return (BAbsTime)get(lastTrigger); }
  public void setLastTrigger(BAbsTime v) { set(lastTrigger, v, null); }

  public static final Action fireTrigger = newAction(0, null);
  public void fireTrigger() { invoke(fireTrigger, null, null); }

  public void started() throws Exception { schedule(); }
  public void stopped() throws Exception { cancel(); }

  public void changed(Property p, Context cx)
  {
    if (isRunning() && p == interval) schedule();
  }

  /** Notes the time of the firing. */
  public void doFireTrigger()
  {
    setLastTrigger(Clock.time());
  }

  private synchronized void schedule()
  {
    cancel();
    BRelTime i = getInterval();
    if (i.getMillis() > 0) ticket = Clock.schedulePeriodically(this, Clock.time().add(i), i, fireTrigger, null);
  }

  private synchronized void cancel()
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeTrigger.class);
  private Clock.Ticket ticket;
}
