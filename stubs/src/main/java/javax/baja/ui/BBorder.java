// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.Graphics;
import javax.baja.sys.*;

/** The edge drawn around a widget, with the width of each side. */
public final class BBorder extends BSimple
{
  private BBorder(String style, double width) { this.style = style; topWidth = rightWidth = bottomWidth = leftWidth = width; }

  public static BBorder make(String style, double width) { return new BBorder(style, width); }

  public boolean isNull() { return style.equals("none"); }
  /**
   * paint draws nothing in this stub, unlike the framework's BBorder, which draws the edge into
   * the given bounds.
   */
  public void paint(Graphics g, double x, double y, double w, double h) {}

  public String encodeToString() { return isNull() ? "none" : style + " " + topWidth; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("\\s+");
    return p.length < 2 || p[0].equals("none") ? NULL : make(p[0], Double.parseDouble(p[1]));
  }
  public boolean equals(Object o) { return o instanceof BBorder && ((BBorder)o).style.equals(style) && ((BBorder)o).topWidth == topWidth; }
  public int hashCode() { return style.hashCode(); }

  public Type getType() { return TYPE; }
  public static final BBorder NULL = new BBorder("none", 0);
  public static final BBorder DEFAULT = NULL;
  public static final BBorder inset = make("inset", 2), outset = make("outset", 2), solid = make("solid", 1);
  public static final Type TYPE = Sys.loadType(BBorder.class);

  private final String style;
  public final double topWidth, rightWidth, bottomWidth, leftWidth;
}
