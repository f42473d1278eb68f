// Stand-in for the host framework (javax.baja.chart.binding), written from what the project calls.
package javax.baja.chart.binding;

import javax.baja.gx.BBrush;
import javax.baja.sys.*;
import javax.baja.ui.BBinding;

/** Binds a chart to a table: two of its columns (x and y) are plotted with a brush, on a y axis. */
public class BTableChartBinding extends BBinding
{
  public static final Property column0 = newProperty(0, BColumnIdentifier.makeTableColumn("timestamp"), null);
  public BColumnIdentifier getColumn0() { return (BColumnIdentifier)get(column0); }
  public void setColumn0(BColumnIdentifier v) { set(column0, v, null); }

  public static final Property column1 = newProperty(0, BColumnIdentifier.makeTableColumn("value"), null);
  public BColumnIdentifier getColumn1() { return (BColumnIdentifier)get(column1); }
  public void setColumn1(BColumnIdentifier v) { set(column1, v, null); }

  public static final Property brush = newProperty(0, BBrush.NULL, null);
  public BBrush getBrush() { return (BBrush)get(brush); }
  public void setBrush(BBrush v) { set(brush, v, null); }

  public static final Property yAxis = newProperty(0, new BAxisSpec(), null);
  public BAxisSpec getYAxis() { return (BAxisSpec)get(yAxis); }
  public void setYAxis(BAxisSpec v) { set(yAxis, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTableChartBinding.class);
}
