// Stand-in for the host framework (javax.baja.io): reads the bog XML that ValueDocEncoder writes.
package javax.baja.io;

import java.io.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;
import javax.baja.sys.*;

public class ValueDocDecoder implements Closeable
{
  public ValueDocDecoder(File f) throws IOException { this(new FileInputStream(f)); }
  public ValueDocDecoder(InputStream in) { this.in = in; }
  public ValueDocDecoder(javax.baja.file.BIFile f) throws IOException { this(f.getInputStream()); }

  public BValue decodeDocument() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    Element root = doc.getDocumentElement();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && ((Element)n).getTagName().equals("p")) return decode((Element)n, null);
    throw new IOException("empty bog document");
  }

  /** Decodes one element; the value of a frozen slot is decoded into the existing one. */
  private BValue decode(Element e, BValue existing) throws Exception
  {
    String t = e.getAttribute("t");
    BValue v;
    if (!t.isEmpty()) v = (BValue)Sys.getType(t).getInstance();
    else if (existing != null) v = existing;
    else throw new IOException("no type for " + e.getAttribute("n"));
    if (v instanceof BSimple) return e.hasAttribute("v") ? (BValue)((BSimple)v).decodeFromString(e.getAttribute("v")) : v;
    BComplex c = (BComplex)v;
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element) || !((Element)n).getTagName().equals("p")) continue;
      Element k = (Element)n;
      String name = k.getAttribute("n");
      Slot s = c.getSlot(name);
      if (s != null && s.isFrozen() && s.isProperty())
      {
        BValue cur = c.get(s.asProperty());
        BValue nv = decode(k, cur);
        if (nv != cur) c.set(s.asProperty(), nv, Context.decoding);
        if (k.hasAttribute("f")) c.setFlags(s, Integer.parseInt(k.getAttribute("f")), Context.decoding);
        if (k.hasAttribute("x")) c.setFacets(s, (BFacets)BFacets.NULL.decodeFromString(k.getAttribute("x")), Context.decoding);
      }
      else
      {
        BValue nv = decode(k, null);
        int flags = k.hasAttribute("f") ? Integer.parseInt(k.getAttribute("f")) : 0;
        BFacets x = k.hasAttribute("x") ? (BFacets)BFacets.NULL.decodeFromString(k.getAttribute("x")) : null;
        if (s != null) c.remove(name);
        c.add(name, nv, flags, x, Context.decoding);
      }
    }
    return c;
  }

  public void close() { try { in.close(); } catch (IOException ignored) { } }

  private final InputStream in;
}
