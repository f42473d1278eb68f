// Stand-in for the host framework (javax.baja.sys): named values that describe a slot.
package javax.baja.sys;

import java.util.*;
import javax.baja.units.BUnit;

public final class BFacets extends BSimple implements Context
{
  /** Facets serve as a context that carries themselves. */
  public BFacets getFacets() { return this; }
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String PRECISION = "precision";
  public static final String UNITS = "units";
  public static final String UNIT_CONVERSION = "unitConversion";
  public static final String RANGE = "range";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";
  public static final String FIELD_EDITOR = "fieldEditor";
  public static final String UX_FIELD_EDITOR = "uxFieldEditor";
  public static final String RADIX = "radix";
  public static final String SHOW_SECONDS = "showSeconds";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  public static final String SHOW_DATE = "showDate";
  public static final String SHOW_TIME = "showTime";
  public static final String SHOW_SEPARATORS = "showSeparators";
  public static final String MULTI_LINE = "multiLine";
  public static final String TIME_ZONE = "TimeZone";
  public static final String TARGET_TYPE = "targetType";
  public static final String ALLOW_NULL = "allowNull";
  public static final String FORMAT = "format";

  private BFacets(LinkedHashMap<String, BObject> map) { this.map = map; }

  public static BFacets make(String key, javax.baja.data.BIDataValue value) { return make(new String[] { key }, new javax.baja.data.BIDataValue[] { value }); }
  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  public static BFacets make(String key, double value) { return make(key, BDouble.make(value)); }
  public static BFacets make(String k1, javax.baja.data.BIDataValue v1, String k2, javax.baja.data.BIDataValue v2) { return make(new String[] { k1, k2 }, new javax.baja.data.BIDataValue[] { v1, v2 }); }
  public static BFacets make(String k1, javax.baja.data.BIDataValue v1, String k2, javax.baja.data.BIDataValue v2, String k3, javax.baja.data.BIDataValue v3) { return make(new String[] { k1, k2, k3 }, new javax.baja.data.BIDataValue[] { v1, v2, v3 }); }
  public static BFacets make(String[] keys, javax.baja.data.BIDataValue[] values)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) if (values[i] != null) m.put(keys[i], (BObject)values[i]);
    return m.isEmpty() ? NULL : new BFacets(m);
  }
  public static BFacets make(Map<String, ? extends BObject> map) { return map.isEmpty() ? NULL : new BFacets(new LinkedHashMap<>(map)); }
  public static BFacets make(BFacets base, String key, javax.baja.data.BIDataValue value)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(base == null ? Collections.emptyMap() : base.map);
    if (value == null) m.remove(key); else m.put(key, (BObject)value);
    return m.isEmpty() ? NULL : new BFacets(m);
  }
  public static BFacets make(BFacets a, BFacets b)
  {
    if (a == null) return b == null ? NULL : b;
    if (b == null) return a;
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return m.isEmpty() ? NULL : new BFacets(m);
  }
  public static BFacets makeRemove(BFacets base, String key) { return make(base, key, null); }
  public static BFacets makeRemove(BFacets base, String[] keys) { BFacets r = base; for (String k : keys) r = make(r, k, null); return r; }

  public static BFacets makeInt(int min, int max) { return makeInt(null, min, max); }
  public static BFacets makeInt(BUnit units, int min, int max)
  {
    return make(new String[] { UNITS, MIN, MAX }, new javax.baja.data.BIDataValue[] { units, BInteger.make(min), BInteger.make(max) });
  }
  public static BFacets makeInt(BUnit units) { return make(UNITS, units); }
  public static BFacets makeNumeric() { return makeNumeric(null, 1); }
  public static BFacets makeNumeric(int precision) { return makeNumeric(null, precision); }
  public static BFacets makeNumeric(BUnit units, int precision) { return make(new String[] { UNITS, PRECISION }, new javax.baja.data.BIDataValue[] { units, BInteger.make(precision) }); }
  public static BFacets makeNumeric(BUnit units, int precision, double min, double max)
  {
    return make(new String[] { UNITS, PRECISION, MIN, MAX }, new javax.baja.data.BIDataValue[] { units, BInteger.make(precision), BDouble.make(min), BDouble.make(max) });
  }
  public static BFacets makeNumeric(BUnit units, double min, double max)
  {
    return make(new String[] { UNITS, MIN, MAX }, new javax.baja.data.BIDataValue[] { units, BDouble.make(min), BDouble.make(max) });
  }
  public static BFacets makeBoolean() { return makeBoolean("true", "false"); }
  public static BFacets makeBoolean(String trueText, String falseText)
  {
    return make(new String[] { TRUE_TEXT, FALSE_TEXT }, new javax.baja.data.BIDataValue[] { BString.make(trueText), BString.make(falseText) });
  }
  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  public BObject get(String key) { return map.get(key); }
  public BObject get(String key, BObject def) { BObject v = map.get(key); return v == null ? def : v; }
  public String gets(String key, String def) { BObject v = map.get(key); return v == null ? def : v instanceof BSimple ? v.toString(null) : v.toString(); }
  public int geti(String key, int def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getInt() : def; }
  public double getd(String key, double def) { BObject v = map.get(key); return v instanceof BNumber ? ((BNumber)v).getDouble() : def; }
  public boolean getb(String key, boolean def) { BObject v = map.get(key); return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def; }
  public BObject getFacet(String key) { return get(key); }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public int size() { return map.size(); }
  public boolean isNull() { return map.isEmpty(); }
  public Map<String, BObject> toMap() { return new LinkedHashMap<>(map); }

  /** key=typeSpec:value pairs split by '|', with '|' and '\' escaped in values. */
  public String encodeToString() throws java.io.IOException
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (s.length() > 0) s.append('|');
      BObject v = e.getValue();
      String enc = v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString();
      // Each value is tagged with the text of its full Type, which decodeFromString reads back up
      // to the second ':'. Niagara's own facet text uses short codes such as s: or i: instead, so
      // that text will not decode in this stub.
      s.append(e.getKey()).append('=').append(v.getType()).append(':').append(enc.replace("\\", "\\\\").replace("|", "\\|"));
    }
    return s.toString();
  }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    if (s == null || s.trim().isEmpty()) return NULL;
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    List<String> parts = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) { cur.append(s.charAt(++i)); continue; }
      if (c == '|') { parts.add(cur.toString()); cur.setLength(0); continue; }
      cur.append(c);
    }
    parts.add(cur.toString());
    for (String p : parts)
    {
      int eq = p.indexOf('=');
      String key = p.substring(0, eq);
      String rest = p.substring(eq + 1);
      int c1 = rest.indexOf(':');
      int c2 = rest.indexOf(':', c1 + 1);
      Type t = Sys.getType(rest.substring(0, c2));
      m.put(key, ((BSimple)t.getInstance()).decodeFromString(rest.substring(c2 + 1)));
    }
    return new BFacets(m);
  }

  public String toString(Context cx)
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (s.length() > 0) s.append(',');
      s.append(e.getKey()).append('=').append(e.getValue().toString(cx));
    }
    return s.toString();
  }
  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public Type getType() { return TYPE; }

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFacets.class);
  private final LinkedHashMap<String, BObject> map;
}
