// Stand-in for the host framework (javax.baja.naming): a slot path and the escaping of slot names.
package javax.baja.naming;

import java.nio.charset.StandardCharsets;

public class SlotPath extends OrdQuery
{
  public SlotPath(String body) { this("slot", body); }
  public SlotPath(String scheme, String body) { super(scheme, body); }

  public String[] getNames()
  {
    String b = getBody();
    if (b.startsWith("/")) b = b.substring(1);
    return b.isEmpty() ? new String[0] : b.split("/");
  }
  public int depth() { return getNames().length; }
  public boolean isAbsolute() { return getBody().startsWith("/"); }
  public SlotPath getParentPath()
  {
    String b = getBody();
    int i = b.lastIndexOf('/');
    return i <= 0 ? new SlotPath(getScheme(), "/") : new SlotPath(getScheme(), b.substring(0, i));
  }

  /** A name is valid if it starts with a letter and holds letters, digits, '_' and '$' escapes. */
  public static boolean isValidName(String n)
  {
    if (n == null || n.isEmpty()) return false;
    char c0 = n.charAt(0);
    if (!(Character.isLetter(c0) || c0 == '$' || c0 == '_')) return false;
    for (int i = 0; i < n.length(); i++)
    {
      char c = n.charAt(i);
      if (c >= 128) return false;
      if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$')) return false;
    }
    return true;
  }
  public static void verifyValidName(String n) { if (!isValidName(n)) throw new IllegalNameException(n); }

  /** Escapes each character that is not valid in a name as $xx (UTF-8 bytes), or $uxxxx. */
  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean ok = c < 128 && (Character.isLetter(c) || c == '_' || (Character.isDigit(c) && i > 0));
      if (ok) b.append(c);
      else if (c < 128) b.append('$').append(String.format("%02x", (int)c));
      else b.append("$u").append(String.format("%04x", (int)c));
    }
    return b.toString();
  }

  public static String unescape(String s)
  {
    if (s == null || s.indexOf('$') < 0) return s;
    StringBuilder b = new StringBuilder();
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 5 < s.length() + 0 && s.charAt(i + 1) == 'u' && hex(s, i + 2, 4))
      {
        flush(bytes, b);
        b.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
      }
      else if (c == '$' && hex(s, i + 1, 2))
      {
        bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
      else { flush(bytes, b); b.append(c); }
    }
    flush(bytes, b);
    return b.toString();
  }

  private static boolean hex(String s, int from, int n)
  {
    if (from + n > s.length()) return false;
    for (int i = from; i < from + n; i++) if (Character.digit(s.charAt(i), 16) < 0) return false;
    return true;
  }

  private static void flush(java.io.ByteArrayOutputStream bytes, StringBuilder b)
  {
    if (bytes.size() == 0) return;
    b.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    bytes.reset();
  }

  public String toString() { return getScheme() + ":" + getBody(); }
}
