// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/**
 * Where a widget sits in a canvas: x, y, width and height, each with its unit (0 pixels,
 * 1 percent of the parent, 2 the widget's preferred size).
 */
public final class BLayout extends BSimple
{
  public static final int PIXELS = 0, PERCENT = 1, PREFERRED = 2;

  private BLayout(double[] v, int[] u) { this.v = v; this.u = u; }

  public static BLayout make(double x, int xUnit, double y, int yUnit, double width, int widthUnit, double height, int heightUnit)
  {
    return new BLayout(new double[] { x, y, width, height }, new int[] { xUnit, yUnit, widthUnit, heightUnit });
  }

  public double getX() { return v[0]; }
  public double getY() { return v[1]; }
  public double getWidth() { return v[2]; }
  public double getHeight() { return v[3]; }
  public int getXUnit() { return u[0]; }
  public int getYUnit() { return u[1]; }
  public int getWidthUnit() { return u[2]; }
  public int getHeightUnit() { return u[3]; }
  public boolean isNull() { return v == null; }

  public String encodeToString()
  {
    if (isNull()) return "null";
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < 4; i++) b.append(i > 0 ? "," : "").append(v[i]).append(u[i] == PERCENT ? "%" : u[i] == PREFERRED ? "pref" : "");
    return b.toString();
  }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("null")) return NULL;
    String[] p = s.split(",");
    double[] vv = new double[4];
    int[] uu = new int[4];
    for (int i = 0; i < 4; i++)
    {
      String t = p[i].trim();
      if (t.endsWith("%")) { uu[i] = PERCENT; t = t.substring(0, t.length() - 1); }
      else if (t.endsWith("pref")) { uu[i] = PREFERRED; t = t.substring(0, t.length() - 4); }
      vv[i] = t.isEmpty() ? 0 : Double.parseDouble(t);
    }
    return new BLayout(vv, uu);
  }
  public boolean equals(Object o)
  {
    if (!(o instanceof BLayout)) return false;
    BLayout l = (BLayout)o;
    return java.util.Arrays.equals(l.v, v) && java.util.Arrays.equals(l.u, u);
  }
  public int hashCode() { return java.util.Arrays.hashCode(v); }

  public Type getType() { return TYPE; }
  public static final BLayout NULL = new BLayout(null, null);
  public static final BLayout DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BLayout.class);

  private final double[] v;
  private final int[] u;
}
