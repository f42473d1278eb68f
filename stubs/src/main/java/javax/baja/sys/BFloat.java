// Stand-in for the host framework (javax.baja.sys): a float value.
package javax.baja.sys;

public final class BFloat extends BNumber
{
  private BFloat(float v) { this.v = v; }
  public static BFloat make(float v) { return v == 0f ? DEFAULT : new BFloat(v); }
  public float getFloat() { return v; }
  public double getDouble() { return v; }
  public String encodeToString() { return BDouble.encode(v); }
  public BObject decodeFromString(String s) { return make(parse(s)); }
  public static float decode(String s) { return parse(s); }
  private static float parse(String s) { s = s.trim(); return s.equals("nan") ? Float.NaN : s.equals("+inf") ? Float.POSITIVE_INFINITY : s.equals("-inf") ? Float.NEGATIVE_INFINITY : Float.parseFloat(s); }
  public Type getType() { return TYPE; }
  public static final BFloat DEFAULT = new BFloat(0f);
  public static final Type TYPE = Sys.loadType(BFloat.class);
  private final float v;
  public static final BFloat NaN = new BFloat(Float.NaN);
}
