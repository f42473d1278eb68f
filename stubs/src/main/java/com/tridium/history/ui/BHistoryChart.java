// Stand-in for the host framework (com.tridium.history.ui), written from what the project calls.
package com.tridium.history.ui;

import com.tridium.bql.util.BDynamicTimeRange;
import javax.baja.chart.*;
import javax.baja.collection.*;
import javax.baja.history.BIHistory;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.pane.*;
import javax.baja.workbench.view.BWbView;

/**
 * A view that charts a history: its content is an edge pane with a tool bar (the live button,
 * and the time range and delta editors while shown) on top of a chart pane. Loading a history
 * (or the records of one) queries it over the range picked and charts its values.
 */
public class BHistoryChart extends BWbView
{
  public static final Property showTimeRangeEditor = newProperty(0, true, null);
  public boolean getShowTimeRangeEditor() { return getBoolean(showTimeRangeEditor); }
  public void setShowTimeRangeEditor(boolean v) { setBoolean(showTimeRangeEditor, v, null); }

  public static final Property showDeltaEditor = newProperty(0, true, null);
  public boolean getShowDeltaEditor() { return getBoolean(showDeltaEditor); }
  public void setShowDeltaEditor(boolean v) { setBoolean(showDeltaEditor, v, null); }

  public static final Property showLiveUpdates = newProperty(0, true, null);
  public boolean getShowLiveUpdates() { return getBoolean(showLiveUpdates); }
  public void setShowLiveUpdates(boolean v) { setBoolean(showLiveUpdates, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryChart.class);

  public BHistoryChart()
  {
    BEdgePane content = new BEdgePane();
    content.setTop(new BBorderPane(toolBar));
    content.setCenter(new BBorderPane(chartPane));
    setContent(content);
    buildToolBar();
  }

  public void changed(Property p, Context cx)
  {
    if (p == showTimeRangeEditor || p == showDeltaEditor || p == showLiveUpdates) buildToolBar();
  }

  /** Puts the live button and the editors shown into the tool bar, anew. */
  private void buildToolBar()
  {
    for (Property p : toolBar.getDynamicPropertiesArray()) toolBar.remove(p);
    if (getShowLiveUpdates()) toolBar.add("live", new BToggleButton(liveCommand));
    if (getShowTimeRangeEditor()) toolBar.add("timeRange", rangeList = new BListDropDown());
    if (getShowDeltaEditor()) toolBar.add("delta", new BToggleButton());
  }

  public BChartPane getChartPane() { return chartPane; }

  /** The range picked in the tool bar (today until one is picked). */
  public BDynamicTimeRange getRange() { return range; }
  public void setRange(BDynamicTimeRange r) { range = r; }
  /** Whether the chart shows the change between records rather than their values. */
  public boolean getDefaultDelta() { return false; }

  /** The history that an object stands for: a history, or the records of one. */
  public BIHistory getHistory(BObject o)
  {
    if (o instanceof BIHistory) return (BIHistory)o;
    if (o instanceof com.tridium.history.BHistoryTable) return ((com.tridium.history.BHistoryTable)o).getHistory();
    throw new IllegalArgumentException("not a history: " + o);
  }

  /** Loads a history: the tool bar is made anew for it, and the range queried and charted. */
  protected void doLoadValue(BObject value, Context cx)
  {
    buildToolBar();
    history = getHistory(value);
    doQuery(true);
  }

  /** Queries the history over the range, and charts it. */
  public void doQuery(boolean force)
  {
    if (history == null) return;
    BITable<?> t = (BITable<?>)BOrd.make(history.getAbsoluteOrd() + "?" + getRange().toOrdParams()).get();
    loadData(t, history);
  }

  /** Charts the values of the table. */
  public void loadData(BITable table, BIHistory history)
  {
    SimpleChartModel m = new SimpleChartModel();
    m.add(new ChartSpec(new TableSeries(history.getDisplayName(null), table, "timestamp", "value"),
                        new BAbsTimeAxis(history.getConfig().getTimeZone()), new BNumericAxis()));
    BLineChart chart = new BLineChart();
    chart.setModel(m);
    if (chartPane.get("chart") != null) chartPane.remove("chart");
    chartPane.add("chart", chart);
  }

  /** Runs when a subscribed source changes while live: queries again. */
  public void doLiveUpdate() { doQuery(false); }

  private final BToolBar toolBar = new BToolBar();
  private final BChartPane chartPane = new BChartPane();
  private final ToggleCommand liveCommand = new ToggleCommand(this, "Live");
  private BListDropDown rangeList;
  private BDynamicTimeRange range = BDynamicTimeRange.TODAY;
  private BIHistory history;
}
