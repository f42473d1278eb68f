// Stand-in for the host framework (javax.baja.naming): one "scheme:body" query of an ord.
package javax.baja.naming;

public class OrdQuery
{
  protected OrdQuery(String scheme, String body) { this.scheme = scheme; this.body = body; }
  public static OrdQuery make(String q) { int c = q.indexOf(':'); return c < 0 ? new OrdQuery(q, "") : new OrdQuery(q.substring(0, c), q.substring(c + 1)); }
  public String getScheme() { return scheme; }
  public String getBody() { return body; }
  public boolean isHost() { return scheme.equals("local") || scheme.equals("ip"); }
  public boolean isSession() { return scheme.equals("station") || scheme.equals("fox"); }
  public String toString() { return scheme + ":" + body; }
  private final String scheme, body;
}
