// Stand-in for the host framework (javax.baja.xml): parses an XML document into XElem trees.
package javax.baja.xml;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class XParser
{
  private XParser(InputStream in) { this.in = in; }

  public static XParser make(InputStream in) { return new XParser(in); }

  /** Reads the whole document and answers its root element. */
  public XElem parse() throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setExpandEntityReferences(false);
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return convert(f.newDocumentBuilder().parse(in).getDocumentElement());
  }

  private static XElem convert(Element e)
  {
    String local = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    XElem x = new XElem(e.getPrefix(), local);
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Attr a = (Attr)attrs.item(i);
      if (a.getName().startsWith("xmlns")) continue;
      x.addAttr(a.getLocalName() != null ? a.getLocalName() : a.getName(), a.getValue());
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element) x.addContent(convert((Element)n));
      else if (n instanceof Text) x.addText(n.getNodeValue());
    }
    return x;
  }

  private final InputStream in;
}
