/*
 * Charts histories named by the widget's bindings rather than one loaded history. loadData walks
 * each BLynxChartBinding or BLynxTableChartBinding and turns its ord into a history, either
 * directly or through a BHistoryExt's config id. It queries that history over a resolved time
 * range and adds one series per non-empty result to a new line chart, which replaces the previous
 * chart in the pane. doLoadValue hooks the toolbar's live button to updateCommand, which
 * subscribes or unsubscribes the histories; history events then rerun doQuery. firstLoad,
 * timeRange and lastTime carry state from one reload to the next.
 */
package com.callavo.px;

import com.callavo.px.bindings.BLynxChartBinding;
import com.callavo.px.bindings.BLynxTableChartBinding;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.BHistory;
import com.tridium.history.ui.BHistoryChart;
import com.tridium.history.ui.HistorySourceSubscriber;

import java.util.ArrayList;

import javax.baja.chart.BAbsTimeAxis;
import javax.baja.chart.BAxis;
import javax.baja.chart.BChart;
import javax.baja.chart.BDiscreteAxis;
import javax.baja.chart.BLineChart;
import javax.baja.chart.BNumericAxis;
import javax.baja.chart.ChartSpec;
import javax.baja.chart.SimpleChartModel;
import javax.baja.chart.TableSeries;
import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.Tables;
import javax.baja.gx.BImage;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BIHistory;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.view.BWbView;

/**
 * BLynxHistoryChart draws a line chart of the histories
 * referenced by its chart bindings.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "defaultTimeRange",
    type = "BDynamicTimeRange",
    defaultValue = "BDynamicTimeRange.TODAY"
  ),
  @NiagaraProperty(
    name = "chartTitle",
    type = "String",
    defaultValue = ""
  )
})
public class BLynxHistoryChart
  extends BHistoryChart
{

  // Used only on the first load, and only when no explicit timeRange has been set.
  public static final Property defaultTimeRange = newProperty(0, BDynamicTimeRange.TODAY, null);
  public BDynamicTimeRange getDefaultTimeRange() { return (BDynamicTimeRange) get(defaultTimeRange); }
  public void setDefaultTimeRange(BDynamicTimeRange v) { set(defaultTimeRange,v,null); }


  // Written into the chart header on every reload.
  public static final Property chartTitle = newProperty(0, "", null);
  public String getChartTitle() { return getString(chartTitle); }
  public void setChartTitle(String v) { setString(chartTitle,v,null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxHistoryChart.class);

  /**
   * Reload the chart data.
   */
  public void doQuery(boolean force)
  {
    // The force flag is not consulted; every query rebuilds the whole chart from the bindings.
    loadData(null,null);
  }

  // While live update is on, each history source event reloads the whole chart.
  class LynxHistoryChartSubscriber
    extends HistorySourceSubscriber
  {

    public void historySourceEvent(BComponentEvent event)
    {
      doQuery(false);
    }

  }

  @Override
  public void doLiveUpdate()
  {
    super.doLiveUpdate();
  }

  // The chart is rebuilt from the bindings alone. A binding is skipped when its ord is null, fails
  // to resolve, gives no history, or its query returns no rows.
  public void loadData(BITable table, BIHistory history)
  {
    BBinding[] bindings = getBindings();
    if(lastResults == null)lastResults = new BITable[bindings.length];

    Object yAxis = null;
    // One numeric axis is shared by every numeric series so they plot on one scale; each discrete
    // series gets its own axis.
    BNumericAxis yNumberAxis = new BNumericAxis();
    BAbsTimeAxis xAxis = null;
    BChart chart = null;
    chart = new BLineChart();
    SimpleChartModel plot = new SimpleChartModel();
    BIHistory aHistory = null;
    //Iterate over cellbindings
    for(int i=0; i<bindings.length; i++)
    {
      aHistory = null;
      //Protect against null ord
      if(!bindings[i].getType().is(BLynxChartBinding.TYPE) &&
         !bindings[i].getType().is(BLynxTableChartBinding.TYPE)) continue;
      if (bindings[i].getOrd() != null && !bindings[i].getOrd().isNull())
      {
        try
        {
          // Ords not starting with "history" are resolved against the main view's current value
          // and must land on a BHistoryExt, whose config id becomes a history: ord. Any other
          // target leaves aHistory null, and the binding is skipped.
          if (!bindings[i].getOrd().encodeToString().startsWith("history"))
          {
            BObject component = null;
            component = (BObject) bindings[i].getOrd().resolve(getMainView(this).getCurrentValue()).get();
            if (component instanceof BHistoryExt)
            {
              BOrd ord = BOrd.make("history:" + ((BHistoryExt) component).getHistoryConfig().getId().encodeToString());
              //Resolve history from ord
              aHistory = (BIHistory) ord.resolve(getCurrentValueSession().asObject()).get();
            }
          } else aHistory = getHistory(bindings[i].getOrd().resolve(getCurrentValueSession().asObject()).get());
        }
        catch(UnresolvedException e)
        {
          e.printStackTrace();
          continue;
        }
        if (aHistory == null) continue;
        //Resolve time range
        BDynamicTimeRange range = null;
        try
        {
          // An explicit timeRange always wins; otherwise the first load uses defaultTimeRange and
          // later loads use the inherited getRange(). The first binding to reach here clears
          // firstLoad, so later bindings in the same pass take the non-first branch.
          if (firstLoad)
          {
            if(getTimeRange() == null) {range = getDefaultTimeRange();
            } else range = getTimeRange();
            firstLoad = false;
          }
          else if(getTimeRange() == null)
          range = getRange(); else range = getTimeRange();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }

          // When no reload is pending and lastTime is not NULL, the query starts one millisecond
          // after lastTime. This happens only if that moment is after the range start and before
          // its end, and a NULL start or end counts as open. Example: range today from 00:00 with
          // lastTime 10:15:00.000 becomes 10:15:00.001 to today's end.
          if (!reloadPending && !BAbsTime.NULL.equals(lastTime))
        {
          BAbsTime startTime = BAbsTime.DEFAULT;
          if (lastTime != null)
          {
            // one millisecond past the last time we ran a time query
            startTime = lastTime.add(BRelTime.make(1L));
          }
          
          // now is taken in the history's own time zone, so relative ranges such as TODAY use that
          // zone's day boundaries.
          BAbsTime now = BAbsTime.make(System.currentTimeMillis(), aHistory.getConfig().getTimeZone());

          BAbsTime start = range.getStartTime(now);
          if (BAbsTime.NULL.equals(start) || startTime.isAfter(start))
          {
            BAbsTime stop = range.getEndTime(now);
            if (BAbsTime.NULL.equals(stop) || startTime.isBefore(stop))
            {
              range = BDynamicTimeRange.make(startTime, stop);
            }
          }
        }
        BITable data = null;

        //Add query ord params.
        BOrd aOrd = null;
        if (bindings[i].getOrd() != null && !bindings[i].getOrd().isNull())
        {
          BOrd ord = bindings[i].getOrd();
          if (!ord.encodeToString().startsWith("history"))
          {
            BObject component = bindings[i].getOrd().resolve(getMainView(this).getCurrentValue()).get();
            if (component instanceof BHistoryExt)
            {
              BOrd hisOrd = BOrd.make("history:" + ((BHistoryExt) component).getHistoryConfig().getId().encodeToString());
              // The query ord appends the range's ord parameters plus a delta flag taken from
              // getDefaultDelta().
              aOrd = BOrd.make(hisOrd.encodeToString() + '?' + range.toOrdParams() +
                      ";delta=" + getDefaultDelta());
            }
          } else
          {
            aOrd = BOrd.make(ord.toString() + '?' + range.toOrdParams() +
                    ";delta=" + getDefaultDelta());
          }
          // The history's absolute ord is joined in front so the query resolves in that history's
          // space, then normalized into one ord.
          aOrd = BOrd.make(aHistory.getAbsoluteOrd(), aOrd).normalize();
          //Resolve history query
          data = (BITable)aOrd.resolve(getCurrentValue()).get();
        }
        // The value column's type picks the axis: numeric values go on the shared numeric axis,
        // anything else on a discrete axis whose values come from getRange(data, col).
        if(data != null && Tables.slurp(data).size() >0)
        {
          ColumnList cols = data.getColumns();
          Column col = cols.get("value");
          Type colType = col.getType();
          if (colType.is(BINumeric.TYPE))
          {
            yAxis = yNumberAxis;
          } else
          {
            yAxis = new BDiscreteAxis();

            ((BDiscreteAxis) yAxis).setRange(getRange(data, col));

          }
          // The time axis is created only for the first charted binding and uses that history's
          // time zone; later series reuse it.
          if(xAxis == null)xAxis = new BAbsTimeAxis(aHistory.getConfig().getTimeZone());
          //Add series to plot

          TableSeries series = new TableSeries(aHistory.getDisplayName(getCurrentContext()),
          data ,"timestamp", "value");
          series.setBrush(null);
          plot.add(new ChartSpec(series,xAxis,(BAxis)yAxis));
        }
      }
    }
    chart.setModel(plot);
    // The old "chart" child is removed first so the name can be reused, and zoom is reset so the
    // new data shows at full extent.
    if(getChartPane().get("chart") != null)getChartPane().remove("chart");
    getChartPane().add("chart",chart);
    getChartPane().noZoom();
    getChartPane().getCanvas().setZoomed(false);
    getChartPane().getHeader().setTitle(getChartTitle());
    getChartPane().relayout();
    getChartPane().repaint();

  }

  // Walks all the way to the root, so it returns the outermost BWbView ancestor, not the nearest;
  // it returns null if there is none.
  public static BWbView getMainView(BWidget w)
  {
    BComplex parent = w;
    BWbView view = null;
    while(parent != null)
    {
      if(parent instanceof BWbView)view = (BWbView)parent;
      parent = parent.getParent();
    }
    return view;
  }

  /**
   * Load the first binding's target into the chart.
   *
   * @param  obj is the selected component in a view.
   * @param  context information related to the command invocation
   *         context (may be null)
   */
  public void doLoadValue(BObject obj, Context context)
  {
    // For ords not starting with "harmony" the base load runs twice, first against obj and then
    // against the main view's current value; "harmony" ords get only the second load.
    BBinding[] bindings = getBindings();
    if(bindings!=null && bindings.length > 0 && !bindings[0].getOrd().encodeToString().startsWith("harmony"))
    {
       super.doLoadValue(bindings[0].getOrd().resolve(obj).get(), context);
    }
    //Resolve the ord against the containing main view
    if(bindings!=null && bindings.length > 0)
      super.doLoadValue(bindings[0].getOrd().resolve(getMainView(this).getCurrentValue()).get(), context);

    //Take over the toolbar's live button
    BEdgePane center = (BEdgePane)getChartPane().getParent().getParent();
    BBorderPane head = (BBorderPane)center.getTop();
    BToolBar bar = (BToolBar)head.getContent();
    // The live button is found in the toolbar reached through the chart pane's ancestors; if
    // present, its command becomes updateCommand, so toggling it drives subscribeHistories.
    liveButton = (BToggleButton)bar.get("live");
    if(liveButton != null)liveButton.setCommand(updateCommand,false,true);
  }

  /**
   * Get the array of range values in current ascending order.
   */
  private final Object[] getRange(BITable t, Column c)
  {
    // Discrete axis values are chosen in this order. First comes the column's "range" facet if it
    // is a non-empty BEnumRange. For a non-empty table, the first cell's enum range is used if
    // that cell is an enum, and the distinct cell values otherwise. For an empty table, a concrete
    // frozen enum column type supplies its range. Otherwise an empty array is returned.
    BFacets meta = c.getFacets();
    BObject r = null;
    if (meta != null)
      r = meta.get("range");
    if ((r != null) && (r instanceof BEnumRange))
    {
      BEnumRange range = (BEnumRange)r;
      if (range.getOrdinals().length != 0)
        return pullRange((BEnumRange)r, t, c);
    }
    BIRandomAccessTable table = Tables.slurp(t);
    int sz = table.size();
    if (sz != 0)
    {
      BObject val = (BObject)table.get(0).cell(c);
      if (val instanceof BEnum)
      {
        BEnumRange range = ((BEnum)val).getRange();
        return pullRange(range, t, c);
      }

      return findRange(t, c);
    }
    Type type = c.getType();
    if ((!type.isAbstract()) && (type.is(BFrozenEnum.TYPE)))
    {
      BEnum e = (BEnum)type.getInstance();
      return pullRange(e.getRange(), t, c);
    }
    return new Object[0];
  }

  /**
   * Get the range from given enum range meta
   * and initialize with the range.
   */
  private static final Object[] pullRange(BEnumRange range, BITable t, Column c)
  {
    // Seeds an ordinal-keyed map with every range member, then adds any cell enum whose ordinal is
    // missing, so values outside the declared range still get a slot; the result is sorted.
    // Example: range {0, 1} plus a cell with ordinal 2 gives three entries.
    int[] ords = range.getOrdinals();
    IntHashMap gs = new IntHashMap(Math.max(7, ords.length));
    for (int i = 0; i < ords.length; i++)
      gs.put(ords[i], range.get(ords[i]));
    BIRandomAccessTable table = Tables.slurp(t);
    int sz = table.size();
    for (int i = 0; i < sz; i++)
    {
      BEnum e = (BEnum)table.get(i).cell(c);
      if (gs.get(e.getOrdinal()) != null) {
        continue;
      }
      gs.put(e.getOrdinal(), e);
    }

    BEnum[] r = (BEnum[])gs.toArray(new BEnum[gs.size()]);
    SortUtil.sort(r);
    return r;
  }

  /**
   * Get the range from given table.
   */
  private static final Object[] findRange(BITable t, Column c)
  {
    // Collects distinct cell values in first-seen order via contains, which is quadratic in rows.
    // It sorts only when the first value is Comparable, and is reached only for non-empty tables,
    // so r[0] exists.
    BIRandomAccessTable table = Tables.slurp(t);
    int sz = table.size();
    ArrayList a = new ArrayList(sz);
    for (int i = 0; i < sz; i++)
    {
      BObject n = (BObject)table.get(i).cell(c);
      if (!a.contains(n)) {
        a.add(n);
      }
    }
    Object[] r = a.toArray();
    if ((r[0] instanceof Comparable)) {
      SortUtil.sort(r);
    }
    return r;
  }

  // Null until setTimeRange is called; while null, loadData falls back to the default or inherited
  // range.
  public BDynamicTimeRange getTimeRange() {
    return timeRange;
  }

  public void subscribeHistories(boolean subscribe)
  {
   // Resolves each binding's history the way loadData does. When subscribing, the last source ord
   // in the history config is looked up as a component. The history is subscribed unless the
   // subscriber already covers that component. When unsubscribing, a subscribed history is
   // released. Lookup and subscribe exceptions are swallowed.
   BBinding[] bindings = getBindings();
     BIHistory aHistory = null;
    //Iterate over cellbindings
    for(int i=0; i<bindings.length; i++)
    {
      aHistory = null;
      //Protect against null ord
      if(!bindings[i].getType().is(BLynxChartBinding.TYPE) &&
         !bindings[i].getType().is(BLynxTableChartBinding.TYPE)) continue;
      if (bindings[i].getOrd() != null && !bindings[i].getOrd().isNull())
      {
        try
        {
          if (!bindings[i].getOrd().encodeToString().startsWith("history"))
          {
            BObject component = null;
            component = (BObject) bindings[i].getOrd().resolve(getMainView(this).getCurrentValue()).get();
            if (component instanceof BHistoryExt)
            {
              BOrd ord = BOrd.make("history:" + ((BHistoryExt) component).getHistoryConfig().getId().encodeToString());
              //Resolve history from ord
              aHistory = (BIHistory) ord.resolve(getCurrentValueSession().asObject()).get();
            }
          } else aHistory = getHistory(bindings[i].getOrd().resolve(getCurrentValueSession().asObject()).get());
        }
        catch(UnresolvedException e)
        {
          e.printStackTrace();
          continue;
        }
        if(subscribe)
        {
          BComponent component = null;
          try
          {
            BHistoryConfig config = ((BHistory)aHistory).getConfig();
            if (config != null)
            {
              BOrdList ordList = config.getSource();
              int sz = ordList.size();
              // Index of the last source ord; -1 for an empty source list, which skips the lookup
              // and leaves component null.
              int i0 = sz - 1;

              if (i0 > -1)
              {
                BObject obj = ordList.get(i0).get(this, null);
                if ((obj instanceof BComponent)) {
                  component = (BComponent)obj;
                }
              }
            }

          }
          catch (Exception e) {
          }
          if (!this.subscriber.isSubscribed(component))
          {
            try
            {
              ((BHistory)aHistory).subscribe(this.subscriber, HistorySourceSubscriber.makeAsyncContext(null));
            }
            catch (Exception e) {
            }
          }
        }
        else if(aHistory != null && ((BHistory)aHistory).isSubscribed())
        {
          ((BHistory)aHistory).unsubscribe(this.subscriber, HistorySourceSubscriber.makeAsyncContext(null));
        }
       }
    }
  }
  /**
   * Set the time range for the chart
   */
  public void setTimeRange(BDynamicTimeRange timeRange) {
    // Takes effect on the next loadData; null restores the default or inherited choice.
    this.timeRange = timeRange;
  }

  // Flips isUpdateActive, shows pause while live and play otherwise, subscribes or unsubscribes
  // the histories, then reloads once. Expects liveButton to have been set by doLoadValue.
  ToggleCommand updateCommand = new ToggleCommand(this, "")
  {
    public final CommandArtifact doInvoke()
    {
      int test = -5 - 93;
      System.out.println(test);
      if(!isUpdateActive)
      {
        isUpdateActive = true;
        liveButton.setImage(BImage.make(BIcon.std("mediaPause.png")));
        subscribeHistories(true);
      }
      else
      {
        isUpdateActive = false;
        liveButton.setImage(BImage.make(BIcon.std("mediaPlay.png")));
        subscribeHistories(false);
      }
      doQuery(false);
      return null;
    }
  };
  // One subscriber instance serves every history, so unsubscribing passes the same object that
  // subscribed.
  LynxHistoryChartSubscriber subscriber = new LynxHistoryChartSubscriber();
  BITable[] lastResults;
  boolean isUpdateActive = false;
  BITable lastQueryResult;
  // When not NULL and no reload is pending, loadData starts queries one millisecond after this
  // time.
  BAbsTime lastTime;
  boolean reloadPending;
  BToggleButton liveButton;
  boolean firstLoad = true;
  BDynamicTimeRange timeRange = null;
}
