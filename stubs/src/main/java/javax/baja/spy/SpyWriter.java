// Stand-in for the host framework (javax.baja.spy): the writer that a diagnostics page writes to.
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

public class SpyWriter extends PrintWriter
{
  public SpyWriter(Writer out) { super(out); }

  public SpyWriter w(Object s) { print(s); return this; }
}
