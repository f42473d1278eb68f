// Stand-in for the host framework (javax.baja.sys): the root of a station and its start.
package javax.baja.sys;

/**
 * The root component of the station. {@link #startStation()} runs started() on every
 * component, then stationStarted(), then, after the steady-state delay (system property
 * baja.steadyStateDelay, in milliseconds, 0 by default), atSteadyState().
 */
public class BStation extends BComponent
{
  public static final Property stationName = newProperty(0, "station", null);
  public String getStationName() { return getString(stationName); }
  public void setStationName(String v) { setString(stationName, v, null); }

  public void startStation()
  {
    Sys.station = this;
    Sys.stationStarted = false;
    Sys.steadyState = false;
    startTree(false);
    java.util.List<BComponent> all = new java.util.ArrayList<>();
    collect(this, all);
    for (BComponent c : all) try { c.stationStarted(); } catch (Throwable e) { fail(c, e); }
    Sys.stationStarted = true;
    long delay = Long.getLong("baja.steadyStateDelay", 0L);
    Thread t = new Thread(() ->
    {
      try { Thread.sleep(delay); } catch (InterruptedException e) { return; }
      if (Sys.station != this) return;
      Sys.steadyState = true;
      java.util.List<BComponent> now = new java.util.ArrayList<>();
      collect(this, now);
      for (BComponent c : now) if (c.isRunning()) try { c.atSteadyState(); } catch (Throwable e) { fail(c, e); }
    }, "SteadyState");
    t.setDaemon(true);
    if (delay == 0) t.run(); else t.start();
  }

  public void stopStation()
  {
    stopTree(false);
    if (Sys.station == this) { Sys.station = null; Sys.stationStarted = false; Sys.steadyState = false; }
  }

  public String getDisplayName(Context cx) { return getStationName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStation.class);
}
