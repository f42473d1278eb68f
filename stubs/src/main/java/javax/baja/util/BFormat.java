// Stand-in for the host framework (javax.baja.util): text with %path% scripts resolved from an object.
package javax.baja.util;

import com.tridium.bql.Bql;
import javax.baja.sys.*;

/**
 * A pattern whose %path% scripts are replaced by what the dotted path names on the object
 * formatted: a property or a child (by name), parent, name, displayName or type; "%.%" is the
 * object itself and "%%" a plain percent sign. A script that names nothing is left as written.
 */
public final class BFormat extends BSimple
{
  private BFormat(String pattern) { this.pattern = pattern; }
  public static BFormat make(String pattern) { return pattern == null || pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }

  public String getFormat() { return pattern; }

  public String format(Object target) { return format(target, null); }
  public String format(Object target, Context cx)
  {
    StringBuilder s = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      char c = pattern.charAt(i);
      int end = c == '%' ? pattern.indexOf('%', i + 1) : -1;
      if (end < 0) { s.append(c); i++; continue; }
      String script = pattern.substring(i + 1, end);
      if (script.isEmpty()) s.append('%');
      else
      {
        Object v = script.equals(".") ? target : Bql.path(target, script);
        if (v == null) s.append('%').append(script).append('%');
        else s.append(v instanceof BObject ? ((BObject)v).toString(cx) : v.toString());
      }
      i = end + 1;
    }
    return s.toString();
  }

  public String encodeToString() { return pattern; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx) { return pattern; }
  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }
  public Type getType() { return TYPE; }

  public static final BFormat DEFAULT = new BFormat("");
  public static final BFormat NULL = DEFAULT;
  public static final Type TYPE = Sys.loadType(BFormat.class);
  private final String pattern;
}
