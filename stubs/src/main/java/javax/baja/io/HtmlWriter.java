// Stand-in for the host framework (javax.baja.io), written from what the project calls.
package javax.baja.io;

/** Writes the HTML of a page: text as given (w) or escaped (safe). */
public class HtmlWriter
{
  public HtmlWriter w(Object text) { b.append(text); return this; }
  /** Writes the text with &amp;, &lt;, &gt;, quotes escaped. */
  public HtmlWriter safe(String text)
  {
    if (text == null) return this;
    for (char c : text.toCharArray())
      switch (c)
      {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    return this;
  }
  public String toString() { return b.toString(); }
  private final StringBuilder b = new StringBuilder();
}
