// Stand-in for the outside nhaystack module (type nhaystack:HDict): a dictionary of haystack tags.
package nhaystack;

import java.util.*;
import javax.baja.sys.*;

/**
 * The tags, in the order given, each a marker or "name:value". make(String) reads them
 * separated by commas or spaces, where a quoted value may hold either; a name must start with a
 * lower-case letter and hold only letters, digits and '_'.
 */
public final class BHDict extends BSimple
{
  private BHDict(Map<String, String> tags) { this.tags = tags; }

  public static BHDict make(String s)
  {
    Map<String, String> tags = new LinkedHashMap<>();
    int i = 0, n = s.length();
    while (i < n)
    {
      char c = s.charAt(i);
      if (c == ',' || Character.isWhitespace(c)) { i++; continue; }
      int start = i;
      while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
      String name = s.substring(start, i);
      if (name.isEmpty() || !Character.isLowerCase(name.charAt(0)))
        throw new IllegalArgumentException("invalid tag name at " + start + " in \"" + s + "\"");
      String value = null;
      if (i < n && s.charAt(i) == ':')
      {
        int vs = ++i;
        boolean quoted = false;
        while (i < n)
        {
          char ch = s.charAt(i);
          if (ch == '"' && (i == vs || s.charAt(i - 1) != '\\')) quoted = !quoted;
          else if (!quoted && (ch == ',' || Character.isWhitespace(ch))) break;
          i++;
        }
        if (quoted) throw new IllegalArgumentException("unterminated string in \"" + s + "\"");
        value = s.substring(vs, i);
        if (value.isEmpty()) throw new IllegalArgumentException("no value for tag " + name);
      }
      tags.put(name, value);
    }
    return tags.isEmpty() ? DEFAULT : new BHDict(Collections.unmodifiableMap(tags));
  }

  public String encodeToString()
  {
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, String> t : tags.entrySet())
    {
      if (b.length() > 0) b.append(',');
      b.append(t.getKey());
      if (t.getValue() != null) b.append(':').append(t.getValue());
    }
    return b.toString();
  }
  public BObject decodeFromString(String s) { return make(s); }
  /**
   * Values are kept as their raw text, so 5 and 5.0 make different tags here, unlike haystack's
   * typed values, where both are the same number.
   */
  public boolean equals(Object o) { return o instanceof BHDict && ((BHDict)o).tags.equals(tags); }
  public int hashCode() { return tags.hashCode(); }

  public Type getType() { return TYPE; }
  public static final BHDict DEFAULT = new BHDict(Collections.emptyMap());
  public static final Type TYPE = Sys.loadType(BHDict.class);

  private final Map<String, String> tags;
}
