// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

/** A series of a chart with its axes. */
public class ChartSpec
{
  public ChartSpec(TableSeries series, BAxis xAxis, BAxis yAxis) { this.series = series; this.xAxis = xAxis; this.yAxis = yAxis; }
  public TableSeries getSeries() { return series; }
  public BAxis getXAxis() { return xAxis; }
  public BAxis getYAxis() { return yAxis; }
  private final TableSeries series;
  private final BAxis xAxis, yAxis;
}
