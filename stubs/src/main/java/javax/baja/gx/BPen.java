// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** How a line is stroked: its width. */
public final class BPen extends BSimple
{
  private BPen(double width) { this.width = width; }
  public static BPen make(double width) { return new BPen(width); }
  public double getWidth() { return width; }

  public String encodeToString() { return Double.toString(width); }
  public BObject decodeFromString(String s) { return make(Double.parseDouble(s.trim())); }
  public boolean equals(Object o) { return o instanceof BPen && ((BPen)o).width == width; }
  public int hashCode() { return Double.hashCode(width); }

  public Type getType() { return TYPE; }
  public static final BPen DEFAULT = make(1);
  public static final Type TYPE = Sys.loadType(BPen.class);

  private final double width;
}
