// Stand-in for the host framework (javax.baja.sys): a long value.
package javax.baja.sys;

public final class BLong extends BNumber
{
  private BLong(long v) { this.v = v; }
  public static BLong make(long v) { return v == 0L ? DEFAULT : new BLong(v); }
  public long getLong() { return v; }
  public double getDouble() { return v; }
  public String encodeToString() { return Long.toString(v); }
  public BObject decodeFromString(String s) { return make(parse(s)); }
  public static long decode(String s) { return parse(s); }
  private static long parse(String s) { s = s.trim(); return Long.parseLong(s); }
  public Type getType() { return TYPE; }
  public static final BLong DEFAULT = new BLong(0L);
  public static final Type TYPE = Sys.loadType(BLong.class);
  private final long v;
  public String toString(Context cx) { return Long.toString(v); }
}
