// Stand-in for the host framework (com.tridium.bql.util), written from what the project calls.
package com.tridium.bql.util;

import java.time.*;
import java.time.temporal.*;
import javax.baja.sys.*;

/**
 * A time range: a named period reckoned from the time it is asked at (today, last week, month to
 * date, ...) or a fixed start and end (either NULL for an open side). A period ends at the next
 * period's start (an open end for one "to date"). In an ord it reads "period=name", or
 * "start=…;end=…" for a fixed range.
 */
public final class BDynamicTimeRange extends BSimple
{
  private BDynamicTimeRange(String period, BAbsTime start, BAbsTime end) { this.period = period; this.start = start; this.end = end; }

  public static BDynamicTimeRange make(BAbsTime start, BAbsTime end)
  {
    return new BDynamicTimeRange(FIXED, start == null ? BAbsTime.NULL : start, end == null ? BAbsTime.NULL : end);
  }
  /** The named period, or null. */
  public static BDynamicTimeRange make(String period)
  {
    for (BDynamicTimeRange r : PERIODS) if (r.period.equals(period)) return r;
    return null;
  }

  public String getPeriod() { return period; }
  public boolean isFixed() { return period.equals(FIXED); }
  public BAbsTime getFixedStartTime() { return isFixed() ? start : BAbsTime.NULL; }
  public BAbsTime getFixedEndTime() { return isFixed() ? end : BAbsTime.NULL; }

  /** The start of the range at the time given (NULL when open). */
  public BAbsTime getStartTime(BAbsTime now) { return isFixed() ? start : bounds(now)[0]; }
  /** The end of the range at the time given (NULL when open). */
  public BAbsTime getEndTime(BAbsTime now) { return isFixed() ? end : bounds(now)[1]; }

  private BAbsTime[] bounds(BAbsTime now)
  {
    ZoneId zone = now.getTimeZone() == null ? ZoneId.systemDefault() : now.getTimeZone().getZoneId();
    ZonedDateTime t = Instant.ofEpochMilli(now.getMillis()).atZone(zone), day = t.truncatedTo(ChronoUnit.DAYS);
    ZonedDateTime week = day.minusDays(day.getDayOfWeek().getValue() % 7), month = day.withDayOfMonth(1), year = day.withDayOfYear(1);
    switch (period)
    {
      case "today": return of(now, day, null);
      case "yesterday": return of(now, day.minusDays(1), day);
      case "last24Hours": return of(now, t.minusHours(24), null);
      case "weekToDate": return of(now, week, null);
      case "lastWeek": return of(now, week.minusWeeks(1), week);
      case "last7Days": return of(now, t.minusDays(7), null);
      case "monthToDate": return of(now, month, null);
      case "lastMonth": return of(now, month.minusMonths(1), month);
      case "yearToDate": return of(now, year, null);
      case "lastYear": return of(now, year.minusYears(1), year);
      default: return new BAbsTime[] { BAbsTime.NULL, BAbsTime.NULL };
    }
  }

  private static BAbsTime[] of(BAbsTime now, ZonedDateTime s, ZonedDateTime e)
  {
    return new BAbsTime[] { BAbsTime.make(s.toInstant().toEpochMilli(), now.getTimeZone()),
                            e == null ? BAbsTime.NULL : BAbsTime.make(e.toInstant().toEpochMilli(), now.getTimeZone()) };
  }

  /** The parameters of a history query of the range. */
  public String toOrdParams()
  {
    if (!isFixed()) return "period=" + period;
    StringBuilder b = new StringBuilder();
    if (!start.isNull()) b.append("start=").append(start.encodeToString());
    if (!end.isNull()) b.append(b.length() > 0 ? ";" : "").append("end=").append(end.encodeToString());
    return b.toString();
  }

  public String encodeToString() { return isFixed() ? FIXED + ":" + start.encodeToString() + ";" + end.encodeToString() : period; }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (!s.startsWith(FIXED + ":")) { BDynamicTimeRange r = make(s); if (r == null) throw new IllegalArgumentException(s); return r; }
    String[] p = s.substring(FIXED.length() + 1).split(";", -1);
    return make((BAbsTime)BAbsTime.NULL.decodeFromString(p[0]), (BAbsTime)BAbsTime.NULL.decodeFromString(p[1]));
  }
  public boolean equals(Object o)
  {
    return o instanceof BDynamicTimeRange && ((BDynamicTimeRange)o).period.equals(period)
      && ((BDynamicTimeRange)o).start.equals(start) && ((BDynamicTimeRange)o).end.equals(end);
  }
  public int hashCode() { return period.hashCode() ^ start.hashCode() ^ end.hashCode(); }
  public String toString(Context cx) { return encodeToString(); }

  private static final String FIXED = "timeRange";
  private static BDynamicTimeRange period(String p) { return new BDynamicTimeRange(p, BAbsTime.NULL, BAbsTime.NULL); }

  public static final BDynamicTimeRange TODAY = period("today"), YESTERDAY = period("yesterday"),
    LAST_24_HOURS = period("last24Hours"), WEEK_TO_DATE = period("weekToDate"), LAST_WEEK = period("lastWeek"),
    LAST_7_DAYS = period("last7Days"), MONTH_TO_DATE = period("monthToDate"), LAST_MONTH = period("lastMonth"),
    YEAR_TO_DATE = period("yearToDate"), LAST_YEAR = period("lastYear");
  public static final BDynamicTimeRange DEFAULT = TODAY;
  private static final BDynamicTimeRange[] PERIODS = { TODAY, YESTERDAY, LAST_24_HOURS, WEEK_TO_DATE, LAST_WEEK,
    LAST_7_DAYS, MONTH_TO_DATE, LAST_MONTH, YEAR_TO_DATE, LAST_YEAR };
  /** The named periods, in the order an editor offers them. */
  public static BDynamicTimeRange[] getPeriods() { return PERIODS.clone(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicTimeRange.class);

  private final String period;
  private final BAbsTime start, end;
}
