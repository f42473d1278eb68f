// Stand-in for the host framework (javax.baja.util): a text with %path% scripts resolved against an object.
package javax.baja.util;

import com.tridium.bql.Bql;
import javax.baja.sys.*;

/**
 * Text in which each %path% is replaced by what the dotted path finds from the object given
 * (any property name, or parent, name, displayName, type, slotPath; "." is the object itself);
 * "%%" gives a single '%'. A component found is written as its display name, other values as
 * their text, and a path that finds nothing as "null".
 */
public final class BFormat extends BSimple
{
  private BFormat(String pattern) { this.pattern = pattern; }
  public static BFormat make(String pattern) { return pattern == null || pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }

  public String getFormat() { return pattern; }

  public String format(Object base) { return format(base, null); }
  public String format(Object base, Context cx)
  {
    StringBuilder r = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int a = pattern.indexOf('%', i);
      int b = a < 0 ? -1 : pattern.indexOf('%', a + 1);
      if (b < 0) { r.append(pattern, i, pattern.length()); break; }
      r.append(pattern, i, a);
      String path = pattern.substring(a + 1, b).trim();
      if (path.isEmpty()) r.append('%');
      else r.append(text(path.equals(".") ? base : Bql.path(base, path), cx));
      i = b + 1;
    }
    return r.toString();
  }

  private static String text(Object o, Context cx)
  {
    if (o == null) return "null";
    if (o instanceof BComponent) { String n = ((BComponent)o).getDisplayName(cx); return n == null ? "null" : n; }
    if (o instanceof BObject) return ((BObject)o).toString(cx);
    return o.toString();
  }

  public String encodeToString() { return pattern; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx) { return pattern; }
  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }

  public Type getType() { return TYPE; }
  public static final BFormat DEFAULT = new BFormat("");
  public static final Type TYPE = Sys.loadType(BFormat.class);
  private final String pattern;
}
