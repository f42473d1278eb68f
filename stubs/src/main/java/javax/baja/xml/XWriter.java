// Stand-in for the host framework (javax.baja.xml): writes XML text to a stream in UTF-8.
package javax.baja.xml;

import java.io.*;
import java.nio.charset.StandardCharsets;

public class XWriter
{
  public XWriter(OutputStream out) { this.out = new OutputStreamWriter(out, StandardCharsets.UTF_8); }

  XWriter w(String s) { try { out.write(s); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
  XWriter w(char c) { return w(String.valueOf(c)); }

  /** Writes the text with the XML special characters escaped. */
  XWriter safe(String s)
  {
    return w(s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
  }

  public void flush() { try { out.flush(); } catch (IOException e) { throw new UncheckedIOException(e); } }

  private final Writer out;
}
