// Stand-in for the host framework (javax.baja.sys): a time of day.
package javax.baja.sys;

public final class BTime extends BSimple implements BIComparable
{
  private BTime(long ms) { this.ms = ms; }
  public static BTime make(int hour, int min, int sec, int millis) { return make(((hour * 60L + min) * 60L + sec) * 1000L + millis); }
  public static BTime make(int hour, int min, int sec) { return make(hour, min, sec, 0); }
  public static BTime make(long timeOfDayMillis) { return new BTime(((timeOfDayMillis % 86400000L) + 86400000L) % 86400000L); }
  public static BTime make(BAbsTime t) { return make(t.getHour(), t.getMinute(), t.getSecond(), t.getMillisecond()); }
  public static BTime make() { return make(BAbsTime.now()); }
  public int getHour() { return (int)(ms / 3600000L); }
  public int getMinute() { return (int)(ms / 60000L % 60); }
  public int getSecond() { return (int)(ms / 1000L % 60); }
  public int getMillisecond() { return (int)(ms % 1000); }
  public long getTimeOfDayMillis() { return ms; }
  public boolean isBefore(BTime t) { return ms < t.ms; }
  public boolean isAfter(BTime t) { return ms > t.ms; }
  public boolean isNull() { return this == NULL; }
  public BTime add(BRelTime r) { return make(ms + r.getMillis()); }
  public int compareTo(Object o) { return Long.compare(ms, ((BTime)o).ms); }
  public String encodeToString() { return String.format("%02d:%02d:%02d.%03d", getHour(), getMinute(), getSecond(), getMillisecond()); }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("[:.]");
    return make(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 0, p.length > 3 ? Integer.parseInt(p[3]) : 0);
  }
  public String toString(Context cx) { return String.format("%02d:%02d:%02d", getHour(), getMinute(), getSecond()); }
  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).ms == ms; }
  public int hashCode() { return Long.hashCode(ms); }
  public Type getType() { return TYPE; }
  public static final BTime DEFAULT = new BTime(0);
  public static final BTime MIDNIGHT = DEFAULT;
  public static final BTime NULL = new BTime(0);
  public static final Type TYPE = Sys.loadType(BTime.class);
  private final long ms;
}
