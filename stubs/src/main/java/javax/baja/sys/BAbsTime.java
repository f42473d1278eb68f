// Stand-in for the host framework (javax.baja.sys): an instant with the time zone that it is shown in.
package javax.baja.sys;

import java.time.*;
import javax.baja.timezone.BTimeZone;

public final class BAbsTime extends BSimple implements BIComparable
{
  private BAbsTime(long millis, BTimeZone tz) { this.millis = millis; this.tz = tz == null ? BTimeZone.getLocal() : tz; this.zdt = Instant.ofEpochMilli(millis).atZone(this.tz.getZoneId()); }

  public static BAbsTime now() { return make(System.currentTimeMillis()); }
  public static BAbsTime make() { return now(); }
  public static BAbsTime make(long millis) { return new BAbsTime(millis, null); }
  public static BAbsTime make(long millis, BTimeZone tz) { return new BAbsTime(millis, tz); }
  public static BAbsTime make(int year, BMonth month, int day) { return make(year, month, day, 0, 0, 0, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min) { return make(year, month, day, hour, min, 0, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec) { return make(year, month, day, hour, min, sec, 0); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int ms) { return make(year, month, day, hour, min, sec, ms, BTimeZone.getLocal()); }
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int ms, BTimeZone tz)
  {
    LocalDateTime ldt = LocalDateTime.of(year, month.getOrdinal() + 1, 1, 0, 0).plusDays(day - 1L).plusHours(hour).plusMinutes(min).plusSeconds(sec).plusNanos(ms * 1000000L);
    return new BAbsTime(ldt.atZone(tz.getZoneId()).toInstant().toEpochMilli(), tz);
  }
  public static BAbsTime make(int year, BMonth month, int day, BTimeZone tz) { return make(year, month, day, 0, 0, 0, 0, tz); }
  public static BAbsTime make(BAbsTime t, BTimeZone tz) { return new BAbsTime(t.millis, tz); }
  public static BAbsTime make(BAbsTime date, BTime time) { return make(date.getYear(), date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getMillisecond(), date.tz); }
  public static BAbsTime make(BAbsTime date, BTime time, BTimeZone tz) { return make(date.getYear(), date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getMillisecond(), tz); }

  public long getMillis() { return millis; }
  public BTimeZone getTimeZone() { return tz; }
  public int getYear() { return zdt.getYear(); }
  public BMonth getMonth() { return BMonth.make(zdt.getMonthValue() - 1); }
  public int getDay() { return zdt.getDayOfMonth(); }
  public int getHour() { return zdt.getHour(); }
  public int getMinute() { return zdt.getMinute(); }
  public int getSecond() { return zdt.getSecond(); }
  public int getMillisecond() { return zdt.getNano() / 1000000; }
  public BWeekday getWeekday() { return BWeekday.make(zdt.getDayOfWeek().getValue() % 7); }
  public int getDayOfYear() { return zdt.getDayOfYear() - 1; }
  public long getTimeOfDayMillis() { return zdt.toLocalTime().toNanoOfDay() / 1000000L; }
  public BTime getTime() { return BTime.make(getTimeOfDayMillis()); }
  public int getOffset() { return zdt.getOffset().getTotalSeconds() * 1000; }
  public boolean isNull() { return millis == 0; }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public boolean dateEquals(BAbsTime t) { return zdt.toLocalDate().equals(Instant.ofEpochMilli(t.millis).atZone(tz.getZoneId()).toLocalDate()); }
  /** The latest instant before this one, at the same time of day, that falls on the weekday. */
  public BAbsTime prev(BWeekday day) { ZonedDateTime z = zdt.minusDays(1); while (z.getDayOfWeek().getValue() % 7 != day.getOrdinal()) z = z.minusDays(1); return fromZdt(z); }
  public boolean isToday() { return zdt.toLocalDate().equals(LocalDate.now(tz.getZoneId())); }

  public BAbsTime add(BRelTime r) { return new BAbsTime(millis + r.getMillis(), tz); }
  public BAbsTime subtract(BRelTime r) { return new BAbsTime(millis - r.getMillis(), tz); }
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }
  public BAbsTime timeOfDay(int hour, int min, int sec, int ms) { return make(getYear(), getMonth(), getDay(), hour, min, sec, ms, tz); }
  public BAbsTime timeOfDay(BTime t) { return timeOfDay(t.getHour(), t.getMinute(), t.getSecond(), t.getMillisecond()); }
  public BAbsTime nextDay() { return fromZdt(zdt.plusDays(1)); }
  public BAbsTime prevDay() { return fromZdt(zdt.minusDays(1)); }
  public BAbsTime nextMonth() { return fromZdt(zdt.plusMonths(1)); }
  public BAbsTime prevMonth() { return fromZdt(zdt.minusMonths(1)); }
  public BAbsTime nextYear() { return fromZdt(zdt.plusYears(1)); }
  public BAbsTime prevYear() { return fromZdt(zdt.minusYears(1)); }
  public BAbsTime toLocalTime() { return new BAbsTime(millis, BTimeZone.getLocal()); }
  public BAbsTime toUtcTime() { return new BAbsTime(millis, BTimeZone.UTC); }
  private BAbsTime fromZdt(ZonedDateTime z) { return new BAbsTime(z.toInstant().toEpochMilli(), tz); }

  public int compareTo(Object o) { return Long.compare(millis, ((BAbsTime)o).millis); }
  public String encodeToString() { return zdt.toOffsetDateTime().toString() + "[" + tz.getId() + "]"; }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.equals("null") || s.isEmpty()) return NULL;
    BTimeZone z = null;
    int b = s.indexOf('[');
    if (b > 0) { z = BTimeZone.getTimeZone(s.substring(b + 1, s.length() - 1)); s = s.substring(0, b); }
    return make(OffsetDateTime.parse(s).toInstant().toEpochMilli(), z);
  }
  public String toString(Context cx)
  {
    if (isNull()) return "null";
    return String.format("%02d-%s-%02d %d:%02d %s %s", getDay(), getMonth().getShortDisplayTag(cx), getYear() % 100,
      getHour() % 12 == 0 ? 12 : getHour() % 12, getMinute(), getHour() < 12 ? "AM" : "PM", zdt.getZone().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.US));
  }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public Type getType() { return TYPE; }

  public static final BAbsTime NULL = new BAbsTime(0, BTimeZone.UTC);
  public static final BAbsTime DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BAbsTime.class);
  private final long millis;
  private final BTimeZone tz;
  private final ZonedDateTime zdt;
}
