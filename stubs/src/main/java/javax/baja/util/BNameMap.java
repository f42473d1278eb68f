// Stand-in for the host framework (javax.baja.util): a map of names to display texts, "{a=A;b=B;}".
package javax.baja.util;

import java.util.*;
import javax.baja.sys.*;

public final class BNameMap extends BSimple
{
  private BNameMap(LinkedHashMap<String, String> map) { this.map = map; }
  public static BNameMap make(Map<String, String> map) { return map.isEmpty() ? NULL : new BNameMap(new LinkedHashMap<>(map)); }
  public String get(String name) { return map.get(name); }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public boolean isNull() { return map.isEmpty(); }
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder("{");
    for (Map.Entry<String, String> e : map.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append(';');
    return s.append('}').toString();
  }
  public BObject decodeFromString(String s) throws java.io.IOException
  {
    s = s.trim();
    if (!s.startsWith("{") || !s.endsWith("}")) throw new java.io.IOException("invalid name map: " + s);
    LinkedHashMap<String, String> m = new LinkedHashMap<>();
    for (String part : s.substring(1, s.length() - 1).split(";"))
    {
      if (part.isEmpty()) continue;
      int eq = part.indexOf('=');
      if (eq <= 0) throw new java.io.IOException("invalid name map entry: " + part);
      m.put(part.substring(0, eq), part.substring(eq + 1));
    }
    return m.isEmpty() ? NULL : new BNameMap(m);
  }
  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public Type getType() { return TYPE; }
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BNameMap.class);
  private final LinkedHashMap<String, String> map;
}
