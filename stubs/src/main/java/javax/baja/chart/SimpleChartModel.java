// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import java.util.*;

/** A chart model that holds the specs added to it. */
public class SimpleChartModel implements ChartModel
{
  public void add(ChartSpec spec) { specs.add(spec); }
  public ChartSpec[] getSpecs() { return specs.toArray(new ChartSpec[0]); }
  private final List<ChartSpec> specs = new ArrayList<>();
}
