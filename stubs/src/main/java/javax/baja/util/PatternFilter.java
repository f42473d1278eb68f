// Stand-in for the host framework (javax.baja.util), written from what the project calls.
package javax.baja.util;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.nre.util.IFilter;

/** Accepts names that match a pattern: '*' any text, '?' one character. */
public class PatternFilter implements IFilter, IFileFilter
{
  public PatternFilter(String pattern)
  {
    this.pattern = pattern;
    StringBuilder b = new StringBuilder();
    for (char c : pattern.toCharArray())
      b.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
    this.regex = b.toString();
  }

  public boolean accept(Object o) { return o != null && String.valueOf(o instanceof BIFile ? ((BIFile)o).getFileName() : o).matches(regex); }
  public boolean accept(BIFile f) { return accept((Object)f); }
  public String getDescription(javax.baja.sys.Context cx) { return pattern; }
  public String toString() { return pattern; }

  private final String pattern, regex;
}
