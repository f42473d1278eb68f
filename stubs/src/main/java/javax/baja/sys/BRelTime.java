// Stand-in for the host framework (javax.baja.sys): a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple implements BIComparable, BINumeric
{
  private BRelTime(long ms) { this.ms = ms; }
  public static BRelTime make(long ms) { return ms == 0 ? DEFAULT : new BRelTime(ms); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }
  public static BRelTime makeHours(int h) { return make(h * 3600000L); }
  public static BRelTime makeDays(int d) { return make(d * 86400000L); }
  public static BRelTime make(long ms, long unused) { return make(ms); }

  public long getMillis() { return ms; }
  public int getSeconds() { return (int)(ms / 1000L); }
  public int getMinutes() { return (int)(ms / 60000L); }
  public int getHours() { return (int)(ms / 3600000L); }
  public int getDays() { return (int)(ms / 86400000L); }
  public double getNumeric() { return ms; }
  public BRelTime add(BRelTime t) { return make(ms + t.ms); }
  public BRelTime abs() { return make(Math.abs(ms)); }
  public BRelTime subtract(BRelTime t) { return make(ms - t.ms); }
  public int compareTo(Object o) { return Long.compare(ms, ((BRelTime)o).ms); }
  public boolean isNegative() { return ms < 0; }
  public String encodeToString() { return Long.toString(ms); }
  public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim())); }
  public String toString(Context cx)
  {
    long a = Math.abs(ms);
    StringBuilder s = new StringBuilder(ms < 0 ? "-" : "");
    long d = a / 86400000L, h = a / 3600000L % 24, m = a / 60000L % 60, sec = a / 1000L % 60, milli = a % 1000;
    if (d > 0) s.append(d).append(d == 1 ? "day " : "days ");
    s.append(String.format("%02dh %02dm %02d", h, m, sec));
    if (milli != 0) s.append(String.format(".%03d", milli));
    return s.append('s').toString();
  }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).ms == ms; }
  public int hashCode() { return Long.hashCode(ms); }
  public Type getType() { return TYPE; }
  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final BRelTime SECOND = new BRelTime(1000), MINUTE = new BRelTime(60000), HOUR = new BRelTime(3600000), DAY = new BRelTime(86400000);
  public static final Type TYPE = Sys.loadType(BRelTime.class);
  private final long ms;
}
