// Stand-in for the host framework (javax.baja.file): the path of a file, "^" for the station home.
package javax.baja.file;

public class FilePath
{
  public FilePath(String body) { this.body = body == null ? "" : body.trim(); }
  public String getBody() { return body; }
  /** The path's names, without "^" and empty ones. */
  public String[] getNames()
  {
    String b = body.startsWith("^") ? body.substring(1) : body;
    return java.util.Arrays.stream(b.split("/")).filter(n -> !n.isEmpty()).toArray(String[]::new);
  }
  /** The path of a child of this one. */
  public FilePath merge(String child) { return new FilePath(body.endsWith("/") || body.equals("^") || body.isEmpty() ? body + child : body + "/" + child); }
  public String toString() { return body; }
  private final String body;
}
