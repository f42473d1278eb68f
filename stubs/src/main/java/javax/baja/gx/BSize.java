// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** A width and a height. */
public final class BSize extends BSimple
{
  private BSize(double width, double height) { this.width = width; this.height = height; }
  public static BSize make(double width, double height) { return new BSize(width, height); }

  public String encodeToString() { return width + "," + height; }
  public BObject decodeFromString(String s) { String[] p = s.split(","); return make(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())); }
  public boolean equals(Object o) { return o instanceof BSize && ((BSize)o).width == width && ((BSize)o).height == height; }
  public int hashCode() { return Double.hashCode(width) * 31 + Double.hashCode(height); }

  public Type getType() { return TYPE; }
  public static final BSize NULL = make(0, 0);
  public static final BSize DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BSize.class);

  public final double width, height;
}
