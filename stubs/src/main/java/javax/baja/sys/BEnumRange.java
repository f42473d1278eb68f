// Stand-in for the host framework (javax.baja.sys): the ordinals and tags that an enum may take.
package javax.baja.sys;

import java.util.*;
import javax.baja.naming.SlotPath;

public final class BEnumRange extends BSimple
{
  BEnumRange(TreeMap<Integer, BFrozenEnum> frozen, Type frozenType)
  {
    this.frozen = frozen;
    this.frozenType = frozenType;
    for (Map.Entry<Integer, BFrozenEnum> e : frozen.entrySet()) tags.put(e.getKey(), e.getValue().getTag());
  }
  private BEnumRange(LinkedHashMap<Integer, String> tags) { this.frozen = null; this.frozenType = null; this.tags.putAll(tags); }

  public static BEnumRange make(String[] tags)
  {
    int[] o = new int[tags.length];
    for (int i = 0; i < o.length; i++) o[i] = i;
    return make(o, tags);
  }
  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    if (ordinals.length != tags.length) throw new IllegalArgumentException("ordinals and tags differ in length");
    LinkedHashMap<Integer, String> m = new LinkedHashMap<>();
    for (int i = 0; i < ordinals.length; i++)
    {
      // Tags are stored as given and a repeated ordinal silently replaces the earlier tag, unlike
      // Niagara, which rejects duplicate ordinals or tags and tags that are not valid slot names.
      m.put(ordinals[i], tags[i]);
    }
    return new BEnumRange(m);
  }
  public static BEnumRange make(Type frozenType) { return BFrozenEnum.rangeOf(frozenType.cls); }
  public static BEnumRange make(BFrozenEnum e) { return e.getRange(); }

  public int[] getOrdinals() { int[] r = new int[tags.size()]; int i = 0; for (int o : tags.keySet()) r[i++] = o; return r; }
  public boolean isOrdinal(int o) { return tags.containsKey(o); }
  public boolean isTag(String t) { return tags.containsValue(t); }
  public String getTag(int o) { String t = tags.get(o); return t != null ? t : Integer.toString(o); }
  public int tagToOrdinal(String t)
  {
    for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(t)) return e.getKey();
    try { return Integer.parseInt(t); } catch (NumberFormatException ex) { throw new InvalidEnumException(t); }
  }
  public String getDisplayTag(int o, Context cx) { return SlotPath.unescape(getTag(o)); }
  public boolean isNull() { return tags.isEmpty(); }
  public Type getFrozenType() { return frozenType; }
  public BEnumRange[] getOptions() { return new BEnumRange[0]; }

  public BEnum get(int ordinal) { return get(ordinal, true); }
  public BEnum get(int ordinal, boolean dynamicIfNotFound)
  {
    if (frozen != null)
    {
      BFrozenEnum e = frozen.get(ordinal);
      if (e != null) return e;
      if (!dynamicIfNotFound) throw new InvalidEnumException(Integer.toString(ordinal));
    }
    return BDynamicEnum.make(ordinal, this);
  }
  public BEnum get(String tag) { return get(tagToOrdinal(tag)); }

  public String encodeToString()
  {
    if (frozenType != null) return frozenType.toString();
    StringBuilder s = new StringBuilder("{");
    for (Map.Entry<Integer, String> e : tags.entrySet())
    {
      if (s.length() > 1) s.append(',');
      s.append(e.getValue()).append('=').append(e.getKey());
    }
    return s.append('}').toString();
  }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("{}")) return DEFAULT;
    if (!s.startsWith("{")) return make(Sys.getType(s));
    LinkedHashMap<Integer, String> m = new LinkedHashMap<>();
    for (String part : s.substring(1, s.length() - 1).split(","))
    {
      int eq = part.lastIndexOf('=');
      m.put(Integer.parseInt(part.substring(eq + 1).trim()), part.substring(0, eq).trim());
    }
    return new BEnumRange(m);
  }
  public boolean equals(Object o) { return o instanceof BEnumRange && ((BEnumRange)o).tags.equals(tags) && Objects.equals(((BEnumRange)o).frozenType, frozenType); }
  public int hashCode() { return tags.hashCode(); }
  public Type getType() { return TYPE; }

  public static final BEnumRange DEFAULT = new BEnumRange(new LinkedHashMap<>());
  public static final BEnumRange NULL = DEFAULT;
  public static final Type TYPE = Sys.loadType(BEnumRange.class);
  private final LinkedHashMap<Integer, String> tags = new LinkedHashMap<>();
  private final TreeMap<Integer, BFrozenEnum> frozen;
  private final Type frozenType;
}
