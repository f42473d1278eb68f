// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** Space kept on the four sides of something. */
public final class BInsets extends BSimple
{
  private BInsets(double top, double right, double bottom, double left) { this.top = top; this.right = right; this.bottom = bottom; this.left = left; }

  public static BInsets make(double all) { return make(all, all, all, all); }
  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }

  public String encodeToString() { return top + " " + right + " " + bottom + " " + left; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("\\s+");
    return p.length == 1 ? make(Double.parseDouble(p[0]))
      : make(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
  }
  public boolean equals(Object o)
  {
    return o instanceof BInsets && ((BInsets)o).top == top && ((BInsets)o).right == right && ((BInsets)o).bottom == bottom && ((BInsets)o).left == left;
  }
  public int hashCode() { return Double.hashCode(top + 3 * right + 7 * bottom + 11 * left); }

  public Type getType() { return TYPE; }
  public static final BInsets NULL = make(0);
  public static final BInsets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BInsets.class);

  public final double top, right, bottom, left;
}
