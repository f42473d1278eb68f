// Stand-in for the host framework (javax.baja.sys): time, and tickets that invoke an action on a timer.
package javax.baja.sys;

import java.util.concurrent.*;

public final class Clock
{
  private Clock() {}

  public static long ticks() { return System.nanoTime() / 1000000L; }
  public static long nanoTicks() { return System.nanoTime(); }
  public static long millis() { return System.currentTimeMillis(); }
  public static BAbsTime time() { return BAbsTime.now(); }

  public static final Ticket expiredTicket = new Ticket();
  static { expiredTicket.expired = true; }

  public static Ticket schedule(BComponent c, BRelTime delay, Action a, BValue arg)
  {
    Ticket t = new Ticket();
    t.future = TIMER.schedule(() -> t.fire(c, a, arg, false), Math.max(0, delay.getMillis()), TimeUnit.MILLISECONDS);
    return t;
  }

  public static Ticket schedule(BComponent c, BAbsTime time, Action a, BValue arg)
  {
    return schedule(c, BRelTime.make(time.getMillis() - System.currentTimeMillis()), a, arg);
  }

  public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action a, BValue arg)
  {
    Ticket t = new Ticket();
    long ms = Math.max(1, period.getMillis());
    t.future = TIMER.scheduleAtFixedRate(() -> t.fire(c, a, arg, true), ms, ms, TimeUnit.MILLISECONDS);
    return t;
  }

  public static Ticket schedulePeriodically(BComponent c, BAbsTime first, BRelTime period, Action a, BValue arg)
  {
    Ticket t = new Ticket();
    long ms = Math.max(1, period.getMillis());
    t.future = TIMER.scheduleAtFixedRate(() -> t.fire(c, a, arg, true), Math.max(0, first.getMillis() - System.currentTimeMillis()), ms, TimeUnit.MILLISECONDS);
    return t;
  }

  public static class Ticket
  {
    public void cancel() { expired = true; if (future != null) future.cancel(false); }
    public boolean isExpired() { return expired; }

    void fire(BComponent c, Action a, BValue arg, boolean periodic)
    {
      if (expired) return;
      if (!periodic) expired = true;
      try { c.invoke(a, arg, null); }
      catch (Throwable e) { BComponent.fail(c, e); }
    }

    volatile boolean expired;
    volatile ScheduledFuture<?> future;
  }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });
}
