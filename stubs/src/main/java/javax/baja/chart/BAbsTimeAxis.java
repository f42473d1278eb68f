// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;

/** An axis of times, shown in a time zone. */
public class BAbsTimeAxis extends BAxis
{
  public BAbsTimeAxis() { this(BTimeZone.UTC); }
  public BAbsTimeAxis(BTimeZone tz) { this.tz = tz; }
  public BTimeZone getTimeZone() { return tz; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeAxis.class);
  private final BTimeZone tz;
}
