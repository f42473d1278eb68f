// Stand-in for the host framework (javax.baja.spy): a page that lists the pages under it.
package javax.baja.spy;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpyDir extends Spy
{
  /** Puts a page under this one by its name, in place of one of the same name. */
  public synchronized void add(String name, Spy spy) { kids.put(name, spy); }
  public synchronized Spy get(String name) { return kids.get(name); }
  public synchronized String[] list() { return kids.keySet().toArray(new String[0]); }

  /** Writes the names of the pages under this one as a list of links. */
  public void write(SpyWriter out) throws Exception
  {
    out.w("<ul>\n");
    for (String n : list()) out.w("<li><a href=\"").w(n).w("\">").w(n).w("</a></li>\n");
    out.w("</ul>\n");
  }

  private final Map<String, Spy> kids = new LinkedHashMap<>();
}
