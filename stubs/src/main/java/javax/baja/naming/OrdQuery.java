// Stand-in for the host framework (javax.baja.naming): one "scheme:body" query of an ord.
package javax.baja.naming;

public class OrdQuery
{
  protected OrdQuery(String scheme, String body) { this.scheme = scheme; this.body = body; }
  public static OrdQuery make(String q)
  {
    int c = q.indexOf(':');
    if (c < 0) return new OrdQuery(q, "");
    String scheme = q.substring(0, c).trim();
    if (scheme.equals("history")) return new javax.baja.history.HistoryQuery(q.substring(c + 1));
    if (scheme.equals("view")) return new ViewQuery(q.substring(c + 1));
    return new OrdQuery(scheme, q.substring(c + 1));
  }
  public String getScheme() { return scheme; }
  public String getBody() { return body; }
  public boolean isHost() { return scheme.equals("local") || scheme.equals("ip"); }
  public boolean isSession() { return scheme.equals("station") || scheme.equals("fox"); }
  public String toString() { return scheme + ":" + body; }
  private final String scheme, body;
}
