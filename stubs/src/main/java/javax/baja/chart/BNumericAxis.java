// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import javax.baja.sys.*;

/** An axis of numbers. */
public class BNumericAxis extends BAxis
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericAxis.class);
}
