// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** A font: its name, size and style (java.awt.Font's style bits). */
public final class BFont extends BSimple
{
  private BFont(String name, double size, int style) { this.name = name; this.size = size; this.style = style; }

  public static BFont make(String name, double size, int style) { return new BFont(name, size, style); }
  public static BFont make(String name, double size) { return new BFont(name, size, PLAIN); }
  /** The font with another style. */
  public static BFont make(BFont font, int style) { return new BFont(font.name, font.size, style); }

  public static final int PLAIN = 0, BOLD = 1, ITALIC = 2;

  /** Line height, descent and text width, reckoned from the size (the stand-in measures no glyphs). */
  public double getDescent() { return Math.ceil(size * 0.25); }
  public double width(String s) { return s == null ? 0 : Math.ceil(s.length() * size * 0.6); }

  public String getName() { return name; }
  public double getSize() { return size; }
  public int getStyle() { return style; }
  public boolean isNull() { return name.isEmpty(); }
  /** The stand-in's font metrics: a line is 1.2 sizes high, of which the ascent is one size. */
  public double getHeight() { return Math.ceil(size * 1.2); }
  public double getAscent() { return size; }

  public String encodeToString() { return isNull() ? "null" : name + " " + size + " " + style; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split(" ");
    return p.length < 3 ? NULL : make(p[0], Double.parseDouble(p[1]), Integer.parseInt(p[2]));
  }
  public boolean equals(Object o)
  {
    return o instanceof BFont && ((BFont)o).name.equals(name) && ((BFont)o).size == size && ((BFont)o).style == style;
  }
  public int hashCode() { return name.hashCode() ^ Double.hashCode(size) ^ style; }

  public Type getType() { return TYPE; }
  public static final BFont NULL = new BFont("", 0, 0);
  public static final BFont DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final double size;
  private final int style;
}
