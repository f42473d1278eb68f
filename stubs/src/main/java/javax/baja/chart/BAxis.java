// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import javax.baja.sys.*;

/** An axis of a chart. */
public abstract class BAxis extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxis.class);
}
