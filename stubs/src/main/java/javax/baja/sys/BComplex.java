// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.util.*;
import javax.baja.naming.SlotPath;

/**
 * A value made of slots: the frozen slots of its class (from its static newProperty,
 * newAction and newTopic fields, inherited ones first) and dynamic slots added later.
 * A BComplex default is copied into each instance, a BSimple default is shared.
 */
public abstract class BComplex extends BValue
{
  public static final Type TYPE = Sys.loadType(BComplex.class);
////////////////////////////////////////////////////////////////
// Slot definitions
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets); }
  protected static Property newProperty(int flags, BValue def) { return new Property(flags, def, null); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, boolean def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, int def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return new Property(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, long def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return new Property(flags, BFloat.make(def), facets); }
  protected static Property newProperty(int flags, float def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return new Property(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, double def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def), facets); }
  protected static Property newProperty(int flags, String def) { return newProperty(flags, def, null); }
  protected static Action newAction(int flags, BValue param, BFacets facets) { return new Action(flags, param, facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }
  protected static Action newAction(int flags) { return new Action(flags, null, null); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, null, facets); }
  protected static Topic newTopic(int flags, Type eventType, BFacets facets) { return new Topic(flags, eventType, facets); }

////////////////////////////////////////////////////////////////
// Per instance slots
////////////////////////////////////////////////////////////////

  static final class Rec
  {
    Rec(Slot slot, BValue value, int flags, BFacets facets) { this.slot = slot; this.value = value; this.flags = flags; this.facets = facets; }
    Slot slot; BValue value; int flags; BFacets facets;
  }

  final synchronized List<Rec> recs()
  {
    if (recs == null)
    {
      recs = new ArrayList<>();
      for (Slot s : Sys.loadType(getClass()).frozenSlots())
      {
        BValue v = null;
        if (s instanceof Property)
        {
          v = ((Property)s).def;
          if (v instanceof BComplex) v = ((BComplex)v).newCopy(true);
        }
        Rec r = new Rec(s, v, s.flags, s.facets);
        recs.add(r);
        if (v instanceof BComplex) ((BComplex)v).parentTo(this, (Property)s);
      }
    }
    return recs;
  }

  final Rec rec(String name)
  {
    if (name == null) return null;
    for (Rec r : recs()) if (r.slot.name.equals(name)) return r;
    return null;
  }

  final Rec rec(Slot s)
  {
    if (s == null) return null;
    List<Rec> l = recs();
    for (Rec r : l) if (r.slot == s) return r;
    return rec(s.name);
  }

  final Rec recOrThrow(Slot s)
  {
    Rec r = rec(s);
    if (r == null) throw new NoSuchSlotException(getType() + "." + (s == null ? null : s.name));
    return r;
  }

  void parentTo(BComplex parent, Property p) { this.parent = parent; this.propInParent = p; }

  public Slot getSlot(String name) { Rec r = rec(name); return r == null ? null : r.slot; }
  public Property getProperty(String name) { Slot s = getSlot(name); return s instanceof Property ? (Property)s : null; }
  public Action getAction(String name) { Slot s = getSlot(name); return s instanceof Action ? (Action)s : null; }
  public Topic getTopic(String name) { Slot s = getSlot(name); return s instanceof Topic ? (Topic)s : null; }
  public int getSlotCount() { return recs().size(); }

  public Slot[] getSlotsArray() { List<Slot> r = new ArrayList<>(); for (Rec x : recs()) r.add(x.slot); return r.toArray(new Slot[0]); }
  public SlotCursor<Slot> getSlots() { return new SlotCursor<>(this, Arrays.asList(getSlotsArray())); }
  public Property[] getPropertiesArray() { return props(false); }
  public Property[] getFrozenPropertiesArray() { List<Property> r = new ArrayList<>(); for (Property p : props(false)) if (p.isFrozen()) r.add(p); return r.toArray(new Property[0]); }
  public Property[] getDynamicPropertiesArray() { return props(true); }
  public SlotCursor<Property> getProperties() { return new SlotCursor<>(this, Arrays.asList(getPropertiesArray())); }
  public Action[] getActionsArray() { List<Action> r = new ArrayList<>(); for (Rec x : recs()) if (x.slot instanceof Action) r.add((Action)x.slot); return r.toArray(new Action[0]); }
  public SlotCursor<Action> getActions() { return new SlotCursor<>(this, Arrays.asList(getActionsArray())); }
  public Topic[] getTopicsArray() { List<Topic> r = new ArrayList<>(); for (Rec x : recs()) if (x.slot instanceof Topic) r.add((Topic)x.slot); return r.toArray(new Topic[0]); }

  private Property[] props(boolean dynamicOnly)
  {
    List<Property> r = new ArrayList<>();
    for (Rec x : recs()) if (x.slot instanceof Property && (!dynamicOnly || !x.slot.frozen)) r.add((Property)x.slot);
    return r.toArray(new Property[0]);
  }

  /** The values of the properties that are instances of the class, as an array of that class. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> r = new ArrayList<>();
    for (Rec x : recs()) if (x.slot instanceof Property && cls.isInstance(x.value)) r.add((T)x.value);
    return r.toArray((T[])Array.newInstance(cls, r.size()));
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { return recOrThrow(p).value; }
  public BValue get(String name) { Rec r = rec(name); return r == null || !(r.slot instanceof Property) ? null : r.value; }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void set(Property p, BValue v) { set(p, v, null); }
  public void set(String name, BValue v) { set(getProperty(name), v, null); }
  public void set(String name, BValue v, Context cx) { set(getProperty(name), v, cx); }
  public void set(Property p, BValue v, Context cx)
  {
    Rec r = recOrThrow(p);
    if (v instanceof BSimple && v.equals(r.value)) return;   // an equal simple value changes nothing
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      if (c.parent != null && c.parent != this) v = c = (BComplex)c.newCopy(true);
      if (r.value instanceof BComplex && r.value != v) ((BComplex)r.value).unparent();
      c.parentTo(this, (Property)r.slot);
    }
    r.value = v;
    fireChanged((Property)r.slot, cx);
  }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setBoolean(Property p, boolean v) { setBoolean(p, v, null); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setInt(Property p, int v) { setInt(p, v, null); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setLong(Property p, long v) { setLong(p, v, null); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setFloat(Property p, float v) { setFloat(p, v, null); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setDouble(Property p, double v) { setDouble(p, v, null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setString(Property p, String v) { setString(p, v, null); }

  void unparent() { parent = null; propInParent = null; }

  /** A change of a property reaches the component that holds this value. */
  void fireChanged(Property p, Context cx)
  {
    if (parent != null && propInParent != null) parent.fireChanged(propInParent, cx);
  }

////////////////////////////////////////////////////////////////
// Flags and facets
////////////////////////////////////////////////////////////////

  public int getFlags(Slot s) { Rec r = rec(s); return r == null ? s.flags : r.flags; }
  public void setFlags(Slot s, int flags) { setFlags(s, flags, null); }
  public void setFlags(Slot s, int flags, Context cx) { recOrThrow(s).flags = flags; }
  public BFacets getSlotFacets(Slot s) { Rec r = rec(s); return r == null ? (s == null ? BFacets.NULL : s.facets) : r.facets; }
  public void setFacets(Slot s, BFacets f) { setFacets(s, f, null); }
  public void setFacets(Slot s, BFacets f, Context cx) { recOrThrow(s).facets = f == null ? BFacets.NULL : f; }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue v) { return add(name, v, 0, null, null); }
  public Property add(String name, BValue v, int flags) { return add(name, v, flags, null, null); }
  public Property add(String name, BValue v, Context cx) { return add(name, v, 0, null, cx); }
  public Property add(String name, BValue v, int flags, Context cx) { return add(name, v, flags, null, cx); }
  public Property add(String name, BValue v, int flags, BFacets facets) { return add(name, v, flags, facets, null); }
  public Property add(String name, BValue v, int flags, BFacets facets, Context cx)
  {
    if (v == null) throw new NullPointerException("value");
    name = uniqueName(name, v);
    if (rec(name) != null) throw new DuplicateSlotException(name);
    if (v instanceof BComplex && ((BComplex)v).parent != null) throw new BajaRuntimeException("value already parented: " + name);
    Property p = new Property(flags, v, facets);
    p.name = name;
    recs().add(new Rec(p, v, flags, p.facets));
    if (v instanceof BComplex) ((BComplex)v).parentTo(this, p);
    slotAdded(p, cx);
    return p;
  }

  private String uniqueName(String name, BValue v)
  {
    if (name == null) name = v.getType().getTypeName() + "?";
    if (!name.endsWith("?")) return name;
    String base = name.substring(0, name.length() - 1);
    if (!base.isEmpty() && rec(base) == null) return base;
    for (int i = 1; ; i++) if (rec(base + i) == null) return base + i;
  }

  public void remove(Property p) { remove(p, null); }
  public void remove(String name) { Property p = getProperty(name); if (p != null) remove(p, null); }
  public void remove(BComplex value) { if (value.parent == this) remove(value.propInParent, null); }
  public void remove(Property p, Context cx)
  {
    Rec r = recOrThrow(p);
    if (r.slot.frozen) throw new BajaRuntimeException("cannot remove frozen slot " + p);
    recs().remove(r);
    slotRemoved((Property)r.slot, r.value, cx);
    if (r.value instanceof BComplex) ((BComplex)r.value).unparent();
  }

  public void rename(Property p, String newName) { rename(p, newName, null); }
  public void rename(Property p, String newName, Context cx)
  {
    Rec r = recOrThrow(p);
    if (r.slot.frozen) throw new BajaRuntimeException("cannot rename frozen slot " + p);
    if (rec(newName) != null) throw new DuplicateSlotException(newName);
    String old = r.slot.name;
    r.slot.name = newName;
    slotRenamed((Property)r.slot, old, cx);
  }

  public void reorder(Property[] order) { reorder(order, null); }
  public void reorder(Property[] order, Context cx)
  {
    List<Rec> l = recs();
    List<Rec> dyn = new ArrayList<>();
    for (Property p : order) { Rec r = rec(p); if (r != null && !r.slot.frozen) dyn.add(r); }
    l.removeAll(dyn);
    l.addAll(dyn);
  }

  void slotAdded(Property p, Context cx) {}
  void slotRemoved(Property p, BValue old, Context cx) {}
  void slotRenamed(Property p, String oldName, Context cx) {}

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propInParent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }
  public String getDisplayName(Context cx) { return getName() == null ? null : SlotPath.unescape(getName()); }
  public String getDisplayName(Slot s, Context cx) { return s.getDisplayName(cx); }

////////////////////////////////////////////////////////////////
// Copy and compare
////////////////////////////////////////////////////////////////

  public BValue newCopy(boolean exact)
  {
    BComplex c = (BComplex)Sys.loadType(getClass()).getInstance();
    for (Rec r : recs())
    {
      if (!(r.slot instanceof Property)) continue;
      BValue v = r.value instanceof BComplex ? ((BComplex)r.value).newCopy(exact) : r.value;
      if (r.slot.frozen)
      {
        Rec t = c.rec(r.slot.name);
        if (v instanceof BComplex) ((BComplex)v).parentTo(c, (Property)t.slot);
        t.value = v; t.flags = r.flags; t.facets = r.facets;
      }
      else c.add(r.slot.name, v, r.flags, r.facets, null);
    }
    return c;
  }

  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    Property[] a = getPropertiesArray(), b = c.getPropertiesArray();
    if (a.length != b.length) return false;
    for (int i = 0; i < a.length; i++)
    {
      if (!a[i].name.equals(b[i].name)) return false;
      BValue x = get(a[i]), y = c.get(b[i]);
      if (x == null ? y != null : !x.equivalent(y)) return false;
    }
    return true;
  }

  public String toString(Context cx)
  {
    StringBuilder s = new StringBuilder("{");
    for (Property p : getPropertiesArray())
    {
      if (s.length() > 1) s.append(' ');
      BValue v = get(p);
      s.append(p.name).append('=').append(v instanceof BComponent ? v.getType().toString() : v == null ? "null" : v.toString(cx));
    }
    return s.append('}').toString();
  }

  private List<Rec> recs;
  BComplex parent;
  Property propInParent;
}
