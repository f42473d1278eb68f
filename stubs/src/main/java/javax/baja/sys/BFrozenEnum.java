// Stand-in for the host framework (javax.baja.sys): an enum whose range is its class's static instances.
package javax.baja.sys;

import java.lang.reflect.*;
import java.util.*;

public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }
  protected BFrozenEnum(int ordinal, String tag) { this.ordinal = ordinal; this.tag = tag; }

  public int getOrdinal() { return ordinal; }
  public String getTag() { if (tag == null) getRange(); return tag; }
  public BEnumRange getRange() { return rangeOf(getClass()); }
  public String encodeToString() { return getTag(); }
  public BObject decodeFromString(String s) { return getRange().get(s.trim()); }
  public boolean equals(Object o) { return o == this; }
  public int hashCode() { return ordinal; }
  public BFrozenEnum getFrozenEnum() { return this; }

  /** The static instances of the class, by ordinal, each tagged with its field's name. */
  static synchronized BEnumRange rangeOf(Class<?> cls)
  {
    BEnumRange r = RANGES.get(cls);
    if (r != null) return r;
    TreeMap<Integer, BFrozenEnum> byOrdinal = new TreeMap<>();
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls || f.getName().equals("DEFAULT")) continue;
      try
      {
        f.setAccessible(true);
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null || byOrdinal.containsKey(e.ordinal)) continue;
        if (e.tag == null) e.tag = f.getName();
        byOrdinal.put(e.ordinal, e);
      }
      catch (IllegalAccessException ex) { throw new IllegalStateException(ex); }
    }
    r = new BEnumRange(byOrdinal, Sys.loadType(cls));
    if (!byOrdinal.isEmpty()) RANGES.put(cls, r);
    return r;
  }

  private static final Map<Class<?>, BEnumRange> RANGES = new HashMap<>();
  private final int ordinal;
  private String tag;
}
