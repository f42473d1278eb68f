// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;

/**
 * A component of the station tree: it has a handle and a slot path, runs while its station
 * runs, gets changed/added/removed/renamed callbacks while running, invokes actions through
 * their doX methods, fires topics, and holds the links whose target it is.
 */
public class BComponent extends BComplex implements javax.baja.nav.BINavNode
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);
  /** Slot flags, as subclasses name them unqualified. */
  public static final int READONLY = Flags.READONLY, TRANSIENT = Flags.TRANSIENT, HIDDEN = Flags.HIDDEN, SUMMARY = Flags.SUMMARY;

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  public void started() throws Exception {}
  public void stopped() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void stationStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property p, Context cx) {}
  public void added(Property p, Context cx) {}
  public void removed(Property p, BValue oldValue, Context cx) {}
  public void renamed(Property p, String oldName, Context cx) {}
  public void fired(Topic t, BValue event, Context cx) {}
  public void childParented(Property p, BValue v, Context cx) {}
  public void childUnparented(Property p, BValue v, Context cx) {}
  public void parentChanged(Property p, Context cx) {}
  public void clockChanged(BRelTime shift) throws Exception {}
  /** Stand-in detail (no host method): runs after changed() on a running component; control points execute here. */
  protected void afterChanged(Property p, Context cx) {}

  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }
  /**
   * Never called in this stub, unlike Niagara, where add() calls it before the slot is added.
   */
  public void checkAdd(String name, BValue v, int flags, BFacets facets, Context cx) {}

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  public final boolean isRunning() { return running; }
  public final boolean isMounted() { return handle != null; }
  /**
   * In this stub it is true whenever the component is running, unlike Niagara, where it is true
   * only while the component has subscribers.
   */
  public boolean isSubscribed() { return running; }
  public void lease() {}
  public void lease(int depth) {}
  public void lease(int depth, long time) {}
  public static void lease(BComponent[] comps, int depth) {}

  public BComponent getParentComponent() { return parent instanceof BComponent ? (BComponent)parent : null; }
  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }
  public BComponent loadSlots() { return this; }
  public javax.baja.space.BComponentSpace getComponentSpace() { return handle == null ? null : javax.baja.space.BComponentSpace.STATION; }

  public Object getHandle() { return handle; }
  public BOrd getHandleOrd() { return handle == null ? BOrd.NULL : BOrd.make("h:" + handle); }

  public SlotPath getSlotPath()
  {
    if (!(this instanceof BStation) && getParentComponent() == null) return null;
    List<String> names = new ArrayList<>();
    for (BComplex c = this; c != null && !(c instanceof BStation) && c.getPropertyInParent() != null; c = c.getParent())
      names.add(0, c.getName());
    return new SlotPath("slot", "/" + String.join("/", names));
  }
  public BOrd getSlotPathOrd() { SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make(p.toString()); }
  public BOrd getNavOrd() { SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make("local:|station:|" + p); }
  public BOrd getAbsoluteOrd() { return getNavOrd(); }
  /** The host that the component is mounted in: the stand-in's one host is its station, or null when unmounted. */
  public BObject getHost() { return handle == null ? null : Sys.getStation(); }
  public BOrd getOrdInSession() { return getNavOrd(); }

  public BIcon getIcon()
  {
    BValue v = get("icon");
    return v instanceof BIcon ? (BIcon)v : super.getIcon();
  }

  public BValue getActionParameterDefault(Action a) { return a.getParameterDefault(); }

  /** The session of a component of the local station: the open Fox session with its station, else this machine. */
  public javax.baja.naming.BISession getSession()
  {
    com.tridium.fox.sys.BFoxSession s = com.tridium.fox.sys.BFoxSession.of(this);
    return s != null ? s : javax.baja.naming.BLocalHost.INSTANCE;
  }

////////////////////////////////////////////////////////////////
// Navigation: a component's nav children are its child components
////////////////////////////////////////////////////////////////

  public String getNavName() { return getName(); }
  public String getNavDisplayName(Context cx) { return getDisplayName(cx); }
  public String getNavDescription(Context cx) { return null; }
  public BIcon getNavIcon() { return getIcon(); }
  public boolean hasNavChildren() { return getChildComponents().length > 0; }
  public javax.baja.nav.BINavNode getNavChild(String navName) { BValue v = get(navName); return v instanceof BComponent ? (BComponent)v : null; }
  public javax.baja.nav.BINavNode[] getNavChildren() { return getChildComponents(); }
  public javax.baja.nav.BINavNode getNavParent() { return getParentComponent(); }
  public javax.baja.nav.BINavNode resolveNavChild(String navName) { return getNavChild(navName); }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action a, BValue arg) { return invoke(a, arg, null); }
  /**
   * Runs the action at once on the caller's thread, even when it is flagged async, unlike Niagara,
   * which queues async actions.
   */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    if (get(a.getName()) instanceof BAction) return invokeDynamic((BAction)get(a.getName()), a, arg, cx);
    Rec r = recOrThrow(a);
    BValue result = doInvoke((Action)r.slot, arg, cx);
    propagate(r.slot, arg, cx);
    return result;
  }

  /** A dynamic action (the value of a property) runs itself on this component. */
  private BValue invokeDynamic(BAction action, Action a, BValue arg, Context cx)
  {
    BValue result;
    try { result = action.invoke(this, arg); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException(e); }
    propagate(a, arg, cx);
    return result;
  }

  /** Runs the doX method of the action, with its argument and context where it takes them. */
  protected BValue doInvoke(Action a, BValue arg, Context cx)
  {
    String n = "do" + Character.toUpperCase(a.getName().charAt(0)) + a.getName().substring(1);
    Method best = null;
    for (Class<?> c = getClass(); c != null && best == null; c = c.getSuperclass())
      for (Method m : c.getDeclaredMethods())
        if (m.getName().equals(n) && m.getParameterCount() <= 2 && !m.isBridge() && (a.getParameterDefault() != null || onlyContext(m))) { if (best == null || m.getParameterCount() > best.getParameterCount()) best = m; }
    for (Class<?> c = getClass(); c != null && best == null; c = c.getSuperclass())
      for (Method m : c.getDeclaredMethods())
        if (m.getName().equals(n) && m.getParameterCount() <= 2 && !m.isBridge()) { if (best == null || m.getParameterCount() > best.getParameterCount()) best = m; }
    if (best == null) throw new BajaRuntimeException("no method " + n + " on " + getType());
    Object[] args = new Object[best.getParameterCount()];
    Class<?>[] pt = best.getParameterTypes();
    for (int i = 0; i < args.length; i++)
    {
      if (pt[i] == Context.class) args[i] = cx;
      else if (arg == null || pt[i].isInstance(arg)) args[i] = arg;
      else if (pt[i] == boolean.class) args[i] = ((BBoolean)arg).getBoolean();
      else if (pt[i] == int.class) args[i] = ((BNumber)arg).getInt();
      else if (pt[i] == double.class) args[i] = ((BNumber)arg).getDouble();
      else if (pt[i] == String.class) args[i] = arg.toString();
      else throw new BajaRuntimeException("argument " + arg.getType() + " does not suit " + n);
    }
    try
    {
      best.setAccessible(true);
      Object r = best.invoke(this, args);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(t);
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  /** An action without a parameter goes first to the doX overload that takes no argument but the context. */
  private static boolean onlyContext(Method m)
  {
    for (Class<?> p : m.getParameterTypes()) if (p != Context.class) return false;
    return true;
  }

  public void fire(Topic t, BValue event) { fire(t, event, null); }
  public void fire(Topic t, BValue event, Context cx)
  {
    Rec r = recOrThrow(t);
    if (running) { fired((Topic)r.slot, event, cx); notifySubscribers(BComponentEvent.TOPIC_FIRED, r.slot); }
    propagate(r.slot, event, cx);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink[] getLinks() { return getChildren(BLink.class); }
  public BLink[] getLinks(Slot target)
  {
    List<BLink> r = new ArrayList<>();
    for (BLink l : getLinks()) if (l.getTargetSlotName().equals(target.getName())) r.add(l);
    return r.toArray(new BLink[0]);
  }
  /** The active links whose source is this component. */
  public BLink[] getKnobs() { synchronized (knobs) { return knobs.toArray(new BLink[0]); } }
  public BLink[] getKnobs(Slot s)
  {
    List<BLink> r = new ArrayList<>();
    for (BLink l : getKnobs()) if (l.getSourceSlotName().equals(s.getName())) r.add(l);
    return r.toArray(new BLink[0]);
  }

  public LinkCheck checkLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    if (source == null || sourceSlot == null || targetSlot == null) return LinkCheck.makeInvalid("missing source or target");
    if (source == this && sourceSlot.getName().equals(targetSlot.getName())) return LinkCheck.makeInvalid("cannot link a slot to itself");
    if (targetSlot.isTopic()) return LinkCheck.makeInvalid("cannot link into a topic");
    if (targetSlot.isProperty() && (sourceSlot.isAction() || sourceSlot.isTopic())) return LinkCheck.makeInvalid("an event cannot set a property");
    if (targetSlot.isProperty() && Flags.isReadonly(this, targetSlot)) return LinkCheck.makeInvalid("target is readonly");
    for (BLink l : getLinks(targetSlot))
      if (l.getSourceSlotName().equals(sourceSlot.getName()) && l.getSourceComponent() == source)
        return LinkCheck.makeInvalid("already linked");
    return doCheckLink(source, sourceSlot, targetSlot, cx);
  }

  /** The component's own part of checkLink, after the framework's checks. */
  public LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) { return LinkCheck.VALID; }

  /** Adds a link from the source slot into the target slot of this component; a null name gets a fresh one. */
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    source.getType().getSlots();   // the slots of both types get their names (a link made in a constructor may come first)
    getType().getSlots();
    BLink link = new BLink(source, sourceSlot.getName(), targetSlot.getName());
    add(name, link);
    return link;
  }
  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { return linkTo(null, source, sourceSlot, targetSlot); }

  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    BLink l = new BLink(source.isMounted() ? source.getHandleOrd() : BOrd.NULL, sourceSlot.getName(), targetSlot.getName(), true);
    l.source = source;
    return l;
  }

  /** Copies the value of a changed source slot, or the event of an action or topic, along each link. */
  void propagate(Slot s, BValue v, Context cx)
  {
    if (!running) return;
    for (BLink l : getKnobs(s)) l.propagate(v, cx);
  }

////////////////////////////////////////////////////////////////
// Notifications of BComplex
////////////////////////////////////////////////////////////////

  /** A component set into a property of a running component starts with it (the one it replaces stops), as an added one does. */
  public void set(Property p, BValue v, Context cx)
  {
    BValue old = running ? get(p) : null;
    super.set(p, v, cx);
    if (!running) return;
    BValue now = get(p);
    if (old instanceof BComponent && old != now) ((BComponent)old).stopTree(true);
    if (now instanceof BComponent && now != old) ((BComponent)now).startTree(Sys.stationStarted);
  }

  void fireChanged(Property p, Context cx)
  {
    if (!running) return;
    changed(p, cx);
    afterChanged(p, cx);
    propagate(p, get(p), cx);
    notifySubscribers(BComponentEvent.PROPERTY_CHANGED, p);
  }

  void slotAdded(Property p, Context cx)
  {
    BValue v = get(p);
    if (running)
    {
      if (v instanceof BComponent) ((BComponent)v).startTree(Sys.stationStarted);
      else if (v instanceof BLink) ((BLink)v).activate();
      // Only added() is called here, unlike Niagara, which also calls childParented for a
      // component child.
      added(p, cx);
      notifySubscribers(BComponentEvent.PROPERTY_ADDED, p);
    }
    else if (handle != null && v instanceof BComponent) ((BComponent)v).mountTree();
  }

  void slotRemoved(Property p, BValue old, Context cx)
  {
    if (old instanceof BLink) ((BLink)old).deactivate();
    if (old instanceof BComponent) ((BComponent)old).stopTree(true);
    if (running) { removed(p, old, cx); notifySubscribers(BComponentEvent.PROPERTY_REMOVED, p); }
  }

  void slotRenamed(Property p, String oldName, Context cx)
  {
    if (running) { renamed(p, oldName, cx); notifySubscribers(BComponentEvent.PROPERTY_RENAMED, p); }
  }

////////////////////////////////////////////////////////////////
// Subscribers
////////////////////////////////////////////////////////////////

  void subscribe(Subscriber s) { synchronized (subscribers) { subscribers.add(s); } }
  void unsubscribe(Subscriber s) { synchronized (subscribers) { subscribers.remove(s); } }

  private void notifySubscribers(int id, Slot slot)
  {
    Subscriber[] subs;
    synchronized (subscribers) { if (subscribers.isEmpty()) return; subs = subscribers.toArray(new Subscriber[0]); }
    BComponentEvent e = new BComponentEvent(id, this, slot);
    for (Subscriber s : subs) s.event(e);
  }

////////////////////////////////////////////////////////////////
// Lifecycle, driven by the station
////////////////////////////////////////////////////////////////

  void mountTree()
  {
    if (handle == null) { handle = Integer.toHexString(HANDLES.incrementAndGet()); BY_HANDLE.put(handle, this); }
    for (BComponent k : getChildComponents()) k.mountTree();
  }

  /**
   * Starts the services of the tree (serviceStarted), marks the tree running and calls started() top-down, then activates its links;
   * a component already started (one re-parented while running) is left as it is, until it is stopped.
   */
  void startTree(boolean stationStarted)
  {
    mountTree();
    List<BComponent> all = new ArrayList<>();
    collect(this, all);
    all.removeIf(c -> c.started);
    for (BComponent c : all) c.started = true;
    for (BComponent c : all)
      if (c instanceof BIService) try { ((BIService)c).serviceStarted(); } catch (Throwable e) { fail(c, e); }
    for (BComponent c : all)
    {
      c.running = true;
      try { c.started(); } catch (Throwable e) { fail(c, e); }
    }
    for (BComponent c : all) for (BLink l : c.getLinks()) l.activate();
    for (int i = all.size() - 1; i >= 0; i--)
      try { all.get(i).descendantsStarted(); } catch (Throwable e) { fail(all.get(i), e); }
    if (stationStarted)
      for (BComponent c : all) try { c.stationStarted(); } catch (Throwable e) { fail(c, e); }
  }

  /** Runs this component outside a station, as the host's UI runs the widgets it makes: their links and topics work from the start. */
  protected final void runOutsideStation() { running = true; }

  void stopTree(boolean unmount)
  {
    List<BComponent> all = new ArrayList<>();
    collect(this, all);
    for (BComponent c : all)
    {
      for (BLink l : c.getLinks()) l.deactivate();
      for (BLink k : c.getKnobs()) k.deactivate();
      if (c.running)
      {
        try { c.stopped(); } catch (Throwable e) { fail(c, e); }
        if (c instanceof BIService) try { ((BIService)c).serviceStopped(); } catch (Throwable e) { fail(c, e); }
        c.running = false;
      }
      c.started = false;
      if (unmount && c.handle != null) { BY_HANDLE.remove(c.handle); c.handle = null; }
    }
  }

  static void collect(BComponent c, List<BComponent> out)
  {
    out.add(c);
    for (BComponent k : c.getChildComponents()) collect(k, out);
  }

  static void fail(BComponent c, Throwable e)
  {
    System.err.println("ERROR [" + c.getSlotPath() + "] " + e);
    e.printStackTrace();
  }

  public static BComponent byHandle(String h) { return BY_HANDLE.get(h); }

  private static final AtomicInteger HANDLES = new AtomicInteger();
  private static final Map<String, BComponent> BY_HANDLE = new ConcurrentHashMap<>();

  volatile boolean running;
  /** Stand-in detail: started() has run (and stopped() not since). */
  volatile boolean started;
  String handle;
  final List<BLink> knobs = new ArrayList<>();
  private final List<Subscriber> subscribers = new ArrayList<>();
}
