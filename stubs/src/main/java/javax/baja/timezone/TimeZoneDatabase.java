// Stand-in for the host framework (javax.baja.timezone): the zones that the JVM knows.
package javax.baja.timezone;

import java.time.ZoneId;

public class TimeZoneDatabase
{
  public static TimeZoneDatabase get() { return INSTANCE; }
  public BTimeZone[] getTimeZones()
  {
    return ZoneId.getAvailableZoneIds().stream().filter(id -> id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/"))
      .sorted().map(BTimeZone::make).toArray(BTimeZone[]::new);
  }
  public BTimeZone getTimeZone(String id) { return BTimeZone.make(id); }
  private static final TimeZoneDatabase INSTANCE = new TimeZoneDatabase();
}
