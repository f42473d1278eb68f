// Stand-in for the host framework (com.tridium.driver.util), written from what the project calls.
package com.tridium.driver.util;

import java.util.ArrayList;
import java.util.List;

/** Strings split at and joined with a separator. */
public final class StringUtil
{
  private StringUtil() {}

  /** The parts of the string between the separators, trimmed, without empty ones. */
  public static String[] getStringArray(String s, String separator)
  {
    List<String> r = new ArrayList<>();
    if (s == null) return new String[0];
    int from = 0;
    while (true)
    {
      int i = s.indexOf(separator, from);
      String part = (i < 0 ? s.substring(from) : s.substring(from, i)).trim();
      if (!part.isEmpty()) r.add(part);
      if (i < 0) break;
      from = i + separator.length();
    }
    return r.toArray(new String[0]);
  }

  /** The strings joined with the separator between them. */
  public static String toString(String[] a, String separator)
  {
    return a == null ? "" : String.join(separator, a);
  }
}
