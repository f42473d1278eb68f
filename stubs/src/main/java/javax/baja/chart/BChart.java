// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import java.util.*;
import javax.baja.chart.binding.BTableChartBinding;
import javax.baja.collection.BITable;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/**
 * A chart: it plots its model, or the series of its table chart bindings (each the rows of the
 * table its ord resolves to, its two columns as x and y). It draws nothing.
 */
public abstract class BChart extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BChart.class);

  public void setModel(ChartModel m) { model = m; }
  public ChartModel getModel() { return model; }

  /** The series plotted: the model's, else one per bound table chart binding. */
  public TableSeries[] getSeries()
  {
    List<TableSeries> r = new ArrayList<>();
    if (model != null) for (ChartSpec s : model.getSpecs()) r.add(s.getSeries());
    else
      for (BTableChartBinding b : getChildren(BTableChartBinding.class))
        if (b.isBound() && b.get() instanceof BITable)
          r.add(new TableSeries(b.getOrd().toString(), (BITable<?>)b.get(), b.getColumn0().getColumnName(), b.getColumn1().getColumnName()));
    return r.toArray(new TableSeries[0]);
  }

  private ChartModel model;
}
