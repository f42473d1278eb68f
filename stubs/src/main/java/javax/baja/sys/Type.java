// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import java.lang.reflect.*;
import java.util.*;
import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;

/** The type of a B class: its module, its name and its frozen slots. */
public final class Type
{
  Type(Class<?> cls, String module, String name) { this.cls = cls; this.module = module; this.name = name; }

  public String getTypeName() { return name; }
  public String getModuleName() { return module; }
  public BModule getModule() { return new BModule(module); }
  public BTypeSpec getTypeSpec() { return BTypeSpec.make(module, name); }
  public TypeInfo getTypeInfo() { return TypeInfo.of(this); }
  public Class<?> getTypeClass() { return cls; }
  public String toString() { return module + ":" + name; }
  public String getDisplayName(Context cx)
  {
    String key = "type." + name;
    String text = javax.baja.util.Lexicon.make(module).get(key);
    return text != null ? text : name;
  }
  public BIcon getIcon() { return BIcon.DEFAULT; }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean is(TypeInfo t) { return t != null && is(t.getType()); }
  /** The symbol of a type of data value: 'd' double, 'f' float, 'i' int, 'l' long, 'b' boolean, 's' string; 0 for other types. */
  public char getDataTypeSymbol()
  {
    if (cls == BDouble.class) return 'd';
    if (cls == BFloat.class) return 'f';
    if (cls == BInteger.class) return 'i';
    if (cls == BLong.class) return 'l';
    if (cls == BBoolean.class) return 'b';
    if (cls == BString.class) return 's';
    return 0;
  }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()); }
  public boolean isInterface() { return cls.isInterface(); }
  public boolean isConcrete() { return !isAbstract() && !isInterface(); }
  public boolean isSimple() { return BSimple.class.isAssignableFrom(cls); }
  public boolean isComplex() { return BComplex.class.isAssignableFrom(cls); }
  public boolean isComponent() { return BComponent.class.isAssignableFrom(cls); }
  public boolean isStruct() { return BStruct.class.isAssignableFrom(cls); }
  public Type getSuperType()
  {
    Class<?> s = cls.getSuperclass();
    return s == null || !BObject.class.isAssignableFrom(s) ? null : Sys.loadType(s);
  }

  /** A new instance for a complex; the default (DEFAULT, NULL or first enum) for a simple. */
  public BObject getInstance()
  {
    try
    {
      if (BSimple.class.isAssignableFrom(cls))
      {
        for (String f : new String[] { "DEFAULT", "NULL" })
        {
          try { Field fd = cls.getField(f); if (Modifier.isStatic(fd.getModifiers())) return (BObject)fd.get(null); }
          catch (NoSuchFieldException e) { }
        }
        for (Field fd : cls.getDeclaredFields())
          if (Modifier.isStatic(fd.getModifiers()) && fd.getType() == cls) { fd.setAccessible(true); return (BObject)fd.get(null); }
      }
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (InvocationTargetException e)
    {
      throw new BajaRuntimeException("cannot make " + this, e.getCause());
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("cannot make " + this, e);
    }
  }

  /** Names the frozen slots made so far after their static fields, so that a slot's name can be read before any instance exists. */
  synchronized void nameFrozenSlots()
  {
    if (slots != null) return;
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s != null && s.name == null) { s.name = f.getName(); s.frozen = true; s.declaringType = this; }
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
  }

  /** Frozen slots of the class, inherited ones first, each named after its static field. */
  synchronized List<Slot> frozenSlots()
  {
    if (slots != null) return slots;
    List<Slot> list = new ArrayList<>();
    if (cls.getSuperclass() != null && BComplex.class.isAssignableFrom(cls.getSuperclass()))
      list.addAll(Sys.loadType(cls.getSuperclass()).frozenSlots());
    for (Field f : cls.getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null) continue;
        if (s.name == null) { s.name = f.getName(); s.frozen = true; s.declaringType = this; }
        if (!s.frozen) continue;
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++)
          if (list.get(i).name.equals(s.name)) { list.set(i, s); replaced = true; }
        if (!replaced && !list.contains(s)) list.add(s);
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    slots = Collections.unmodifiableList(list);
    return slots;
  }

  public Slot[] getSlots() { return frozenSlots().toArray(new Slot[0]); }
  public Slot getSlot(String n) { for (Slot s : frozenSlots()) if (s.name.equals(n)) return s; return null; }
  public Property[] getProperties()
  {
    List<Property> r = new ArrayList<>();
    for (Slot s : frozenSlots()) if (s instanceof Property) r.add((Property)s);
    return r.toArray(new Property[0]);
  }

  final Class<?> cls;
  final String module;
  final String name;
  private List<Slot> slots;
}
