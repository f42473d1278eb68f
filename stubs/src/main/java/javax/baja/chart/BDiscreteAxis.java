// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import javax.baja.sys.*;

/** An axis of separate values (such as the states of an enum), in order. */
public class BDiscreteAxis extends BAxis
{
  public void setRange(Object[] values) { range = values.clone(); }
  public Object[] getRange() { return range.clone(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscreteAxis.class);
  private Object[] range = new Object[0];
}
