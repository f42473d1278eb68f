// Stand-in for the host framework (javax.baja.xml): an element of a parsed XML document.
package javax.baja.xml;

import java.util.*;

/**
 * An element: its name (without a namespace prefix), its attributes in document order, and its
 * child elements. Look-ups by name match that local name, so "wind" finds &lt;yweather:wind&gt;.
 */
public class XElem
{
  XElem(String prefix, String name) { this.prefix = prefix == null ? "" : prefix; this.name = name; }

  String qname() { return prefix.isEmpty() ? name : prefix + ":" + name; }

  void addAttr(String name, String value) { attrs.put(name, value); }
  void addContent(XElem kid) { kids.add(kid); }
  void addText(String text) { this.text.append(text); }

  /** The first child element of that name, or null. */
  public XElem elem(String name)
  {
    for (XElem k : kids) if (k.name.equals(name)) return k;
    return null;
  }

  /** The child elements of that name, in document order. */
  public XElem[] elems(String name)
  {
    List<XElem> r = new ArrayList<>();
    for (XElem k : kids) if (k.name.equals(name)) r.add(k);
    return r.toArray(new XElem[0]);
  }

  /** The attribute's value, or def when it is absent. */
  public String get(String name, String def) { String v = attrs.get(name); return v == null ? def : v; }

  /** The attribute as a number, or def when it is absent; a value that is no number throws. */
  public double getd(String name, double def) { String v = attrs.get(name); return v == null ? def : Double.parseDouble(v.trim()); }
  public int geti(String name, int def) { String v = attrs.get(name); return v == null ? def : Integer.parseInt(v.trim()); }

  /** Writes the element, its attributes, text and children as XML. */
  public void write(XWriter out)
  {
    out.w('<').w(qname());
    for (Map.Entry<String, String> a : attrs.entrySet()) out.w(' ').w(a.getKey()).w("=\"").safe(a.getValue()).w('"');
    if (kids.isEmpty() && text.length() == 0) { out.w("/>\n"); return; }
    out.w('>').safe(text.toString().trim());
    if (!kids.isEmpty()) out.w('\n');
    for (XElem k : kids) k.write(out);
    out.w("</").w(qname()).w(">\n");
  }

  private final String prefix, name;
  private final Map<String, String> attrs = new LinkedHashMap<>();
  private final List<XElem> kids = new ArrayList<>();
  private final StringBuilder text = new StringBuilder();
}
