// Stand-in for the host framework (javax.baja.io): writes a value tree as bog XML.
package javax.baja.io;

import java.io.*;
import java.nio.charset.StandardCharsets;
import javax.baja.sys.*;

/**
 * The stand-in's bog form: &lt;bajaObjectGraph&gt; around one &lt;p&gt; element per property,
 * with n (name), t (type spec, where it is not the frozen slot's own type), f (flags, where they
 * differ from the slot's), x (facets, where they differ) and v (the string encoding of a simple).
 * Transient properties are not written.
 */
public class ValueDocEncoder implements Closeable
{
  public ValueDocEncoder(File f) throws IOException { this(new FileOutputStream(f)); }
  public ValueDocEncoder(OutputStream out) { this.out = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)); }

  public void encodeDocument(BValue v) throws IOException
  {
    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    out.println("<bajaObjectGraph version=\"1.0\">");
    String name = v instanceof BComplex && ((BComplex)v).getName() != null ? ((BComplex)v).getName() : "root";
    encode(name, v, null, null, "");
    out.println("</bajaObjectGraph>");
    out.flush();
    close();
  }

  private void encode(String name, BValue v, Property slot, BComplex parent, String indent) throws IOException
  {
    StringBuilder b = new StringBuilder(indent).append("<p n=\"").append(esc(name)).append('"');
    boolean frozen = slot != null && slot.isFrozen();
    if (!frozen || (slot.getDefaultValue() != null && slot.getDefaultValue().getClass() != v.getClass()))
      b.append(" t=\"").append(esc(v.getType().toString())).append('"');
    if (parent != null)
    {
      int flags = parent.getFlags(slot);
      if (!frozen ? flags != 0 : flags != slot.getDefaultFlags()) b.append(" f=\"").append(flags).append('"');
      BFacets x = parent.getSlotFacets(slot);
      if (!x.isNull() && (!frozen || !x.equals(slot.getFacets()))) b.append(" x=\"").append(esc(x.encodeToString())).append('"');
    }
    if (v instanceof BSimple)
    {
      out.println(b.append(" v=\"").append(esc(((BSimple)v).encodeToString())).append("\"/>"));
      return;
    }
    BComplex c = (BComplex)v;
    out.println(b.append('>'));
    for (Property p : c.getPropertiesArray())
    {
      if (Flags.isTransient(c, p)) continue;
      BValue kid = c.get(p);
      if (kid == null) continue;
      if (p.isFrozen() && kid instanceof BSimple && kid.equivalent(p.getDefaultValue()) && c.getFlags(p) == p.getDefaultFlags()) continue;
      encode(p.getName(), kid, p, c, indent + "  ");
    }
    out.println(indent + "</p>");
  }

  static String esc(String s)
  {
    StringBuilder b = new StringBuilder();
    for (char ch : s.toCharArray())
    {
      switch (ch)
      {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        case '\n': b.append("&#10;"); break;
        case '\r': b.append("&#13;"); break;
        case '\t': b.append("&#9;"); break;
        default: b.append(ch);
      }
    }
    return b.toString();
  }

  public void close() { out.close(); }

  private final PrintWriter out;
}
