// Stand-in for the host framework (javax.baja.naming), written from what the project calls.
package javax.baja.naming;

import java.util.LinkedHashMap;
import java.util.Map;

/** The "view:" query of an ord: a view id and its parameters, "view:id?a=1;b=2". */
public class ViewQuery extends OrdQuery
{
  public ViewQuery(String body)
  {
    super("view", body);
    int q = body.indexOf('?');
    id = q < 0 ? body : body.substring(0, q);
    if (q >= 0)
      for (String p : body.substring(q + 1).split(";"))
      {
        int eq = p.indexOf('=');
        if (eq > 0) params.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
      }
  }

  public String getViewId() { return id; }
  public String getParameter(String name, String def) { String v = params.get(name); return v == null ? def : v; }

  private final String id;
  private final Map<String, String> params = new LinkedHashMap<>();
}
