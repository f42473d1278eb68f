// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** A position. */
public final class BPoint extends BSimple
{
  private BPoint(double x, double y) { this.x = x; this.y = y; }
  public static BPoint make(double x, double y) { return new BPoint(x, y); }

  public String encodeToString() { return x + "," + y; }
  public BObject decodeFromString(String s) { String[] p = s.split(","); return make(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())); }
  public boolean equals(Object o) { return o instanceof BPoint && ((BPoint)o).x == x && ((BPoint)o).y == y; }
  public int hashCode() { return Double.hashCode(x) * 31 + Double.hashCode(y); }

  public Type getType() { return TYPE; }
  public static final BPoint DEFAULT = make(0, 0);
  public static final Type TYPE = Sys.loadType(BPoint.class);

  public final double x, y;
}
