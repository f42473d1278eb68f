// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import javax.baja.sys.*;

/** A chart of lines. */
public class BLineChart extends BChart
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLineChart.class);
}
