// Stand-in for the host framework (javax.baja.nre.util): string helpers.
package javax.baja.nre.util;

import java.util.*;

public final class TextUtil
{
  private TextUtil() {}
  public static String[] split(String s, char sep)
  {
    List<String> r = new ArrayList<>();
    int start = 0;
    for (int i = 0; i <= s.length(); i++)
      if (i == s.length() || s.charAt(i) == sep) { r.add(s.substring(start, i)); start = i + 1; }
    return r.toArray(new String[0]);
  }
  public static String replace(String s, String from, String to) { return s.replace(from, to); }
  /** The parts with the separator between them. */
  public static String join(String[] parts, char sep)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < parts.length; i++) { if (i > 0) b.append(sep); b.append(parts[i]); }
    return b.toString();
  }
  /** The parts between the separators, trimmed (none for a blank text). */
  public static String[] splitAndTrim(String s, char sep)
  {
    if (s.trim().isEmpty()) return new String[0];
    String[] r = split(s, sep);
    for (int i = 0; i < r.length; i++) r[i] = r[i].trim();
    return r;
  }
  /** The text with zeros before it up to the width ("7", 3 gives "007"). */
  public static String padZeros(String s, int width)
  {
    StringBuilder b = new StringBuilder();
    for (int i = s.length(); i < width; i++) b.append('0');
    return b.append(s).toString();
  }
  /** A name made friendly: unescaped, first letter upper-cased, a space before each upper-case letter after a lower-case one. */
  public static String toFriendly(String s)
  {
    if (s == null || s.isEmpty()) return s;
    s = javax.baja.naming.SlotPath.unescape(s);
    StringBuilder r = new StringBuilder().append(Character.toUpperCase(s.charAt(0)));
    for (int i = 1; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (Character.isUpperCase(c) && Character.isLowerCase(s.charAt(i - 1))) r.append(' ');
      r.append(c);
    }
    return r.toString();
  }
  public static String toLowerCase(String s) { return s.toLowerCase(Locale.ROOT); }
  public static String toUpperCase(String s) { return s.toUpperCase(Locale.ROOT); }
  public static String padLeft(String s, int w) { return String.format("%" + w + "s", s); }
  public static String padRight(String s, int w) { return String.format("%-" + w + "s", s); }
  public static String getClassName(Class<?> c) { return c.getSimpleName(); }
  /** A friendly name ("Set Point") made back into a programmatic one ("setPoint"). */
  public static String fromFriendly(String s)
  {
    StringBuilder b = new StringBuilder();
    boolean up = false;
    for (char ch : s.trim().toCharArray())
    {
      if (Character.isWhitespace(ch)) { up = b.length() > 0; continue; }
      b.append(b.length() == 0 ? Character.toLowerCase(ch) : up ? Character.toUpperCase(ch) : ch);
      up = false;
    }
    return b.toString();
  }
}
