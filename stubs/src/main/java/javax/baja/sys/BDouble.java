// Stand-in for the host framework (javax.baja.sys): a double value.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  private BDouble(double v) { this.v = v; }
  public static BDouble make(double v) { return v == 0d ? DEFAULT : new BDouble(v); }
  public static BDouble make(String s) { return make(Double.parseDouble(s.trim())); }
  public double getDouble() { return v; }
  public String encodeToString() { return encode(v); }
  public BObject decodeFromString(String s) { return make(parse(s)); }
  public static double decode(String s) { return parse(s); }
  private static double parse(String s) { s = s.trim(); return s.equals("nan") ? Double.NaN : s.equals("+inf") ? Double.POSITIVE_INFINITY : s.equals("-inf") ? Double.NEGATIVE_INFINITY : Double.parseDouble(s); }
  public Type getType() { return TYPE; }
  public static final BDouble DEFAULT = new BDouble(0d);
  public static final Type TYPE = Sys.loadType(BDouble.class);
  private final double v;
  public static final BDouble NaN = new BDouble(Double.NaN);
  public static final BDouble POSITIVE_INFINITY = new BDouble(Double.POSITIVE_INFINITY);
  public static final BDouble NEGATIVE_INFINITY = new BDouble(Double.NEGATIVE_INFINITY);

  public static String encode(double d) { return Double.isNaN(d) ? "nan" : d == Double.POSITIVE_INFINITY ? "+inf" : d == Double.NEGATIVE_INFINITY ? "-inf" : Double.toString(d); }

  /** Text of a number with the precision and units of the context's facets. */
  public static String toString(double d, Context cx)
  {
    if (Double.isNaN(d)) return "nan";
    if (Double.isInfinite(d)) return d > 0 ? "+inf" : "-inf";
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    Object prec = f.get(BFacets.PRECISION);
    String s;
    if (prec instanceof BNumber) s = String.format(java.util.Locale.ROOT, "%." + Math.max(0, ((BNumber)prec).getInt()) + "f", d);
    else if (d == Math.rint(d) && Math.abs(d) < 1e15) s = Long.toString((long)d);
    else s = Double.toString(d);
    Object units = f.get(BFacets.UNITS);
    if (units instanceof javax.baja.units.BUnit && !((javax.baja.units.BUnit)units).isNull()) s = s + " " + ((javax.baja.units.BUnit)units).getSymbol();
    return s;
  }
}
