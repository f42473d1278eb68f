// Stand-in for the host framework (javax.baja.timezone): a time zone, backed by java.time.
package javax.baja.timezone;

import java.time.ZoneId;
import java.util.TimeZone;
import javax.baja.sys.*;

public final class BTimeZone extends BSimple
{
  private BTimeZone(String id) { this.id = id; }
  public static BTimeZone make(String id) { return new BTimeZone(id); }
  public static BTimeZone getTimeZone(String id) { return new BTimeZone(id); }
  public static BTimeZone getLocal() { return new BTimeZone(TimeZone.getDefault().getID()); }
  public static BTimeZone getDefault() { return getLocal(); }
  public String getId() { return id; }
  public ZoneId getZoneId() { return ZoneId.of(id); }
  public TimeZone getJavaTimeZone() { return TimeZone.getTimeZone(id); }
  public int getUtcOffset() { return getJavaTimeZone().getRawOffset(); }
  public int getDaylightAdjustment() { return getJavaTimeZone().getDSTSavings(); }
  public int getUtcOffset(BAbsTime t) { return getJavaTimeZone().getOffset(t.getMillis()); }
  public boolean isDaylight(BAbsTime t) { return getJavaTimeZone().inDaylightTime(new java.util.Date(t.getMillis())); }
  public boolean isNull() { return id.isEmpty(); }
  public String getDisplayName(Context cx) { return id; }
  public String encodeToString() { return id; }
  public BObject decodeFromString(String s) { return make(s.trim()); }
  public boolean equals(Object o) { return o instanceof BTimeZone && ((BTimeZone)o).id.equals(id); }
  public int hashCode() { return id.hashCode(); }
  public Type getType() { return TYPE; }
  public static final BTimeZone UTC = new BTimeZone("UTC");
  public static final BTimeZone DEFAULT = UTC;
  public static final BTimeZone NULL = new BTimeZone("");
  public static final Type TYPE = Sys.loadType(BTimeZone.class);
  private final String id;
}
