// Stand-in for the host framework (com.tridium.fox.sys), written from what the project calls.
package com.tridium.fox.sys;

import java.util.*;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/**
 * A Workbench's Fox session with a station. The stand-in's Workbench and station share the
 * machine: the session reaches the running station's own components, and a query of one of them
 * (an ord resolved from it) goes through the session while it is open (of()).
 */
public class BFoxSession extends BObject implements BISession
{
  private BFoxSession(BStation station) { this.station = station; }

  /** The session with the running station, opened at the first call; null with no station. */
  public static synchronized BFoxSession connect()
  {
    BStation s = Sys.getStation();
    if (s == null) return null;
    return SESSIONS.computeIfAbsent(s, BFoxSession::new);
  }

  /** The open session with the station of the component, or null. */
  public static synchronized BFoxSession of(BComponent c)
  {
    if (c == null || !c.isMounted()) return null;
    BComponent root = c;
    while (root.getParentComponent() != null) root = root.getParentComponent();
    return root instanceof BStation ? SESSIONS.get(root) : null;
  }

  public BStation getStation() { return station; }
  public BObject asObject() { return this; }
  public BOrd getAbsoluteOrd() { return BOrd.make("local:|fox:"); }
  public BFoxClientConnection getConnection() { return connection; }

  /** The station's service of the type. */
  public BComponent getService(Type type)
  {
    BComponent c = find(station, type);
    if (c == null) throw new ServiceNotFoundException(String.valueOf(type));
    return c;
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c.getType().is(type)) return c;
    for (BComponent k : c.getChildComponents()) { BComponent r = find(k, type); if (r != null) return r; }
    return null;
  }

  public String toString(Context cx) { return "fox session with " + station.getStationName(); }
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSession.class);

  private static final Map<BStation, BFoxSession> SESSIONS = new WeakHashMap<>();
  private final BStation station;
  private final BFoxClientConnection connection = new BFoxClientConnection();
}
