// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

/** What a chart plots: its series with their axes. */
public interface ChartModel
{
  ChartSpec[] getSpecs();
}
