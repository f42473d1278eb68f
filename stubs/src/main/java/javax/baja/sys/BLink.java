// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import javax.baja.naming.BOrd;
import javax.baja.status.*;

/**
 * A link, held by its target component: while active, a change of the source slot is
 * copied into the target property, or an action or topic of the source invokes the
 * target action.
 */
public class BLink extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public BLink() {}
  public BLink(BOrd source, String sourceSlot, String targetSlot, boolean isEnabled)
  {
    setSourceOrd(source);
    setSourceSlotName(sourceSlot);
    setTargetSlotName(targetSlot);
    setEnabled(isEnabled);
  }
  public BLink(BComponent source, String sourceSlot, String targetSlot)
  {
    this(source.isMounted() ? source.getHandleOrd() : BOrd.NULL, sourceSlot, targetSlot, true);
    this.source = source;
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); source = null; }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public void setSourceSlotName(String v) { setString(sourceSlotName, v, null); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public void setTargetSlotName(String v) { setString(targetSlotName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public boolean isActive() { return active; }
  public boolean isDirect() { return false; }

  public BComponent getTargetComponent() { return getParent() instanceof BComponent ? (BComponent)getParent() : null; }
  public Slot getTargetSlot() { BComponent t = getTargetComponent(); return t == null ? null : t.getSlot(getTargetSlotName()); }

  /** The source, resolved from its ord against the target component. */
  public BComponent getSourceComponent()
  {
    if (source != null) return source;
    BOrd ord = getSourceOrd();
    if (ord == null || ord.isNull()) return null;
    try
    {
      BObject o = ord.get(getTargetComponent());
      if (o instanceof BComponent) source = (BComponent)o;
    }
    catch (RuntimeException e) { return null; }
    return source;
  }
  public Slot getSourceSlot() { BComponent s = getSourceComponent(); return s == null ? null : s.getSlot(getSourceSlotName()); }

  public void activate()
  {
    if (active) return;
    BComponent s = getSourceComponent();
    if (s == null || getTargetComponent() == null) return;
    synchronized (s.knobs) { if (!s.knobs.contains(this)) s.knobs.add(this); }
    active = true;
    Slot src = getSourceSlot();
    if (src instanceof Property && getTargetSlot() instanceof Property && s.isRunning())
      propagate(s.get((Property)src), null);
  }

  public void deactivate()
  {
    if (!active) return;
    active = false;
    BComponent s = source;
    if (s != null) synchronized (s.knobs) { s.knobs.remove(this); }
  }

  /** Carries a source value or event to the target slot. */
  void propagate(BValue v, Context cx)
  {
    BComponent t = getTargetComponent();
    Slot ts = getTargetSlot();
    if (!active || !getEnabled() || t == null || ts == null || !t.isRunning()) return;
    if (ts instanceof Action)
    {
      Action a = (Action)ts;
      BValue param = a.getParameterDefault();
      BValue arg = param == null ? null : convert(v, param);
      t.invoke(a, arg, cx);
    }
    else if (ts instanceof Property && v != null)
    {
      BValue cur = t.get((Property)ts);
      BValue nv = convert(v, cur);
      if (nv == null) return;
      if (cur != null && cur.equivalent(nv)) return;
      t.set((Property)ts, nv, cx);
    }
  }

  /** The source value as the kind of value that the target holds. */
  static BValue convert(BValue v, BValue like)
  {
    if (v == null) return null;
    if (like == null || like.getClass() == v.getClass() || like.getClass().isInstance(v)) return v.newCopy(true);
    BStatus st = v instanceof BStatusValue ? ((BStatusValue)v).getStatus() : BStatus.ok;
    BValue raw = v instanceof BStatusValue ? ((BStatusValue)v).getValueValue() : v;
    if (like instanceof BStatusValue)
    {
      BStatusValue r = (BStatusValue)like.newCopy(true);
      BValue conv = convert(raw, r.getValueValue());
      if (conv == null) return null;
      r.setValueValue(conv);
      r.setStatus(st);
      return r;
    }
    if (like instanceof BBoolean)
    {
      if (raw instanceof BBoolean) return raw;
      if (raw instanceof BNumber) return BBoolean.make(((BNumber)raw).getDouble() != 0);
      if (raw instanceof BEnum) return BBoolean.make(((BEnum)raw).getOrdinal() != 0);
    }
    if (like instanceof BNumber && raw instanceof BNumber) return BNumber.like(((BNumber)raw).getDouble(), (BNumber)like);
    if (like instanceof BNumber && raw instanceof BBoolean) return BNumber.like(((BBoolean)raw).getBoolean() ? 1 : 0, (BNumber)like);
    if (like instanceof BNumber && raw instanceof BEnum) return BNumber.like(((BEnum)raw).getOrdinal(), (BNumber)like);
    if (like instanceof BDynamicEnum && raw instanceof BEnum) return BDynamicEnum.make((BEnum)raw);
    if (like instanceof BDynamicEnum && raw instanceof BBoolean) return BDynamicEnum.make(((BBoolean)raw).getBoolean() ? 1 : 0);
    if (like instanceof BDynamicEnum && raw instanceof BNumber) return BDynamicEnum.make(((BNumber)raw).getInt());
    if (like instanceof BString) return BString.make(raw.toString());
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLink.class);

  transient BComponent source;
  private transient volatile boolean active;
}
