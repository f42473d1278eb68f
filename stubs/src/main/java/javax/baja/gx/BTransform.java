// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/**
 * An affine transform, made of translations and scales applied in their order (the first is the
 * outermost): a point p maps to t1(t2(...(p))).
 */
public final class BTransform extends BSimple
{
  private BTransform(double a, double b, double c, double d, double e, double f) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; }

  public static BTransform make(Transform[] parts)
  {
    BTransform t = DEFAULT;
    for (Transform p : parts) t = t.concat(p.matrix());
    return t;
  }
  public static BTransform makeScale(double sx, double sy) { return make(new Transform[] { new Scale(sx, sy) }); }
  public static BTransform makeTranslate(double dx, double dy) { return make(new Transform[] { new Translate(dx, dy) }); }

  /** This transform followed, inside, by the other: x -> this(other(x)). */
  public BTransform concat(BTransform o)
  {
    return new BTransform(a * o.a + c * o.b, b * o.a + d * o.b,
                          a * o.c + c * o.d, b * o.c + d * o.d,
                          a * o.e + c * o.f + e, b * o.e + d * o.f + f);
  }

  public BTransform getInverse()
  {
    double det = a * d - b * c;
    if (det == 0) throw new IllegalStateException("transform cannot be inverted");
    return new BTransform(d / det, -b / det, -c / det, a / det, (c * f - d * e) / det, (b * e - a * f) / det);
  }

  /** Maps the point; the result goes into out (a new point when out is null), which may be the point given. */
  public Point transform(Point p, Point out)
  {
    double x = a * p.x + c * p.y + e, y = b * p.x + d * p.y + f;
    if (out == null) out = new Point();
    out.x = x;
    out.y = y;
    return out;
  }

  public double getScaleX() { return a; }
  public double getScaleY() { return d; }
  public double getTranslateX() { return e; }
  public double getTranslateY() { return f; }

  public String encodeToString() { return "matrix(" + a + "," + b + "," + c + "," + d + "," + e + "," + f + ")"; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().replace("matrix(", "").replace(")", "").split(",");
    return new BTransform(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]),
                          Double.parseDouble(p[3]), Double.parseDouble(p[4]), Double.parseDouble(p[5]));
  }
  public boolean equals(Object o)
  {
    if (!(o instanceof BTransform)) return false;
    BTransform t = (BTransform)o;
    return t.a == a && t.b == b && t.c == c && t.d == d && t.e == e && t.f == f;
  }
  public int hashCode() { return Double.hashCode(a + 3 * d + 7 * e + 11 * f); }

  public Type getType() { return TYPE; }
  public static final BTransform DEFAULT = new BTransform(1, 0, 0, 1, 0, 0);
  public static final Type TYPE = Sys.loadType(BTransform.class);

  private final double a, b, c, d, e, f;

  /** One step of a transform. */
  public abstract static class Transform
  {
    abstract BTransform matrix();
  }

  public static class Translate extends Transform
  {
    public Translate(double dx, double dy) { this.dx = dx; this.dy = dy; }
    BTransform matrix() { return new BTransform(1, 0, 0, 1, dx, dy); }
    private final double dx, dy;
  }

  public static class Scale extends Transform
  {
    public Scale(double sx, double sy) { this.sx = sx; this.sy = sy; }
    BTransform matrix() { return new BTransform(sx, 0, 0, sy, 0, 0); }
    private final double sx, sy;
  }
}
