// Stand-in for the host framework (javax.baja.sys): a int value.
package javax.baja.sys;

public final class BInteger extends BNumber
{
  private BInteger(int v) { this.v = v; }
  public static BInteger make(int v) { return v == 0 ? DEFAULT : new BInteger(v); }
  public int getInteger() { return v; }
  public double getDouble() { return v; }
  public String encodeToString() { return Integer.toString(v); }
  public BObject decodeFromString(String s) { return make(parse(s)); }
  public static int decode(String s) { return parse(s); }
  private static int parse(String s) { s = s.trim(); return Integer.parseInt(s); }
  public Type getType() { return TYPE; }
  public static final BInteger DEFAULT = new BInteger(0);
  public static final Type TYPE = Sys.loadType(BInteger.class);
  private final int v;
  public static final BInteger MAX_VALUE = new BInteger(Integer.MAX_VALUE), MIN_VALUE = new BInteger(Integer.MIN_VALUE);
  public String toString(Context cx) { return Integer.toString(v); }
}
