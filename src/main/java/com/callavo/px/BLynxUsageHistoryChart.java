/*
 * Charts numeric or enumerated histories over a time range and shows the usage and cost of the
 * charted data in two toolbar labels. loadData resolves each suitable binding to a history, picks
 * a time range, queries a delta table for it, adds a line series with a shared time axis, and then
 * replaces the chart in the chart pane. Usage is the spread between the largest and smallest
 * charted value, and cost is that usage times costPerUnit. The constructor, doLoadValue and
 * changes to the toolbar editor properties add the labels, and loadData fills them. Each later
 * query runs loadData again.
 */
package com.callavo.px;

import com.callavo.px.bindings.BLynxChartBinding;
import com.callavo.px.bindings.BLynxTableChartBinding;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.ui.BHistoryChart;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.baja.chart.BAbsTimeAxis;
import javax.baja.chart.BAxis;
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
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.history.BIHistory;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.SortUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BLabel;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToolBar;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "defaultTimeRange", type = "BDynamicTimeRange", defaultValue = "BDynamicTimeRange.TODAY"),
        @NiagaraProperty(name = "chartTitle", type = "String", defaultValue = ""),
        @NiagaraProperty(name = "costPerUnit", type = "double", defaultValue = "0.0")
})
public class BLynxUsageHistoryChart
        extends BHistoryChart {
    // Ignores its argument and reloads every series with the current range and delta.
    public void doQuery(boolean bc) {
        loadData();
    }

    public static final Property defaultTimeRange = newProperty(                0, BDynamicTimeRange.TODAY, null);
    public BDynamicTimeRange getDefaultTimeRange()  { return (BDynamicTimeRange)get(defaultTimeRange); }
    public void setDefaultTimeRange(BDynamicTimeRange v) { set(defaultTimeRange, v, null); }


    public static final Property chartTitle = newProperty(0, "", null);
    public String getChartTitle() { return getString(chartTitle); }
    public void setChartTitle(String v) { setString(chartTitle, v, null); }


    public static final Property costPerUnit = newProperty(0, 0.0, null);
    public double getCostPerUnit() { return getDouble(costPerUnit); }
    public void setCostPerUnit(double v) { setDouble(costPerUnit, v, null); }


    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BLynxUsageHistoryChart.class);

    BAbsTime lastTime;
    boolean flag;

    public BLynxUsageHistoryChart() {


        addUsage();
    }

    @Override
    public void changed(Property property, Context context)
    {
        super.changed(property, context);
        // Re-adds the usage and cost labels to the toolbar whenever one of the time range, delta
        // or live update editor properties changes.
        if ((property == showTimeRangeEditor) || (property == showDeltaEditor) || (property == showLiveUpdates)) {
            addUsage();
        }

    }

    public void addUsage() {
        // Expects the content to be an edge pane whose top is a border pane holding the toolbar.
        // Any other layout fails on these casts, before the try block below.
        BEdgePane epane = (BEdgePane)getContent();
        BBorderPane bPane = (BBorderPane)epane.getTop();
        BToolBar bar = (BToolBar)bPane.getContent();

        try {
            //Add usage and cost labels...
            bar.add("sep?", new BSeparator());

            lblUsage.setBackground(BBrush.makeSolid(BColor.make(255, 170, 38)));
            lblUsage.setFont(BFont.make("tahoma", 11, 1));
            bar.add("label?", lblUsage);

            bar.add("sep?", new BSeparator());

            lblUsageCost.setBackground(BBrush.makeSolid(BColor.make(255, 170, 38)));
            lblUsageCost.setFont(BFont.make("tahoma", 11, 1));
            bar.add("lable?", lblUsageCost);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData() {
        loadData(null, null);
    }

    // Both arguments are ignored. Data always comes from the bindings, and nothing is drawn until
    // a value is loaded.
    public void loadData(BITable _table, BIHistory _history) {

        if(getCurrentValue() == null)
            return;

        BBinding[] bindings = getBindings();

        BAbsTimeAxis xAxis = null;
        Object yAxis = null;
        // Every numeric series shares this one axis, while each non-numeric series gets its own
        // discrete axis below.
        BNumericAxis numberAxis = new BNumericAxis();

        BLineChart chart = null;
        chart = new BLineChart();
        SimpleChartModel model = new SimpleChartModel();
        BIHistory history = null;

        for(int t = 0; t < bindings.length; t++) {
            // Only the two chart binding types from this package are charted, and bindings with a
            // null ord are skipped.
            if (!bindings[t].getType().is(BLynxChartBinding.TYPE) && !bindings[t].getType().is(BLynxTableChartBinding.TYPE))
                continue;

            if (bindings[t].getOrd() == null || bindings[t].getOrd().isNull()) continue;

            try {
                history = getHistory(bindings[t].getOrd().get(getCurrentValue()));
            } catch (UnresolvedException ue) {
                ue.printStackTrace();
                continue;
            }

            BDynamicTimeRange range = null;
            try
            {
                // The first load uses the explicitly set time range or else defaultTimeRange.
                // Later loads fall back to the range returned by the inherited getRange().
                if (firstLoad)
                {
                    if(getTimeRange() == null) range = getDefaultTimeRange();
                    else range = getTimeRange();
                    firstLoad = false;
                }
                else
                {
                    if (getTimeRange() == null) range = getRange();
                    else range = getTimeRange();
                }
            } catch (Exception ex) { ex.printStackTrace(); }
            // When lastTime is set, the query starts one millisecond after it. The range is
            // narrowed to that start only if the start lies after the range start and before the
            // range end, or the range leaves those ends open.
            if ((!flag) && (!BAbsTime.NULL.equals(lastTime))) {
                BAbsTime start = BAbsTime.DEFAULT;
                if (lastTime != null) {
                    start = lastTime.add(BRelTime.make(1L));
                }
                BAbsTime rangeStart;
                BAbsTime rangeEnd;
                BAbsTime now = BAbsTime.make(System.currentTimeMillis(), history.getConfig().getTimeZone());
                if ((BAbsTime.NULL.equals(rangeStart = range.getStartTime(now))) || (start.isAfter(rangeStart))) {
                    if ((BAbsTime.NULL.equals(rangeEnd = range.getEndTime(now))) || (start.isBefore(rangeEnd))) {
                        range = BDynamicTimeRange.make(start, rangeEnd);
                    }
                }
            }

            Object table = null;
            if ((bindings[t].getOrd() != null) && (!bindings[t].getOrd().isNull())) {
                // Builds the query ord as the binding ord, then '?', the range's ord parameters
                // and ";delta=" with the default delta. It is resolved against the history's
                // absolute ord in the current session.
                BOrd ord = BOrd.make(bindings[t].getOrd().toString() + '?' + (range).toOrdParams() + ";delta=" + String.valueOf(getDefaultDelta()));
                BOrd absOrd = BOrd.make(history.getAbsoluteOrd(), ord).normalize();
                table = (BITable)absOrd.get(getCurrentValueSession().asObject());
            }

            // Bindings whose query gives no rows add no series and leave the labels unchanged.
            if((table == null) || (Tables.slurp((BITable)table).size() <= 0)) continue;

            ColumnList columns = ((BITable)table).getColumns();
            Column valueCol = columns.get("value");
            Type valueType = valueCol.getType();
            if (valueType.is(BINumeric.TYPE))
                yAxis = numberAxis;
            else {
                yAxis = new BDiscreteAxis();
                ((BDiscreteAxis)yAxis).setRange(getRange((BITable)table, valueCol));
            }

            // The time axis is created when the first charted binding is processed and is shared
            // by the later series.
            if (xAxis == null)
                xAxis = new BAbsTimeAxis(history.getConfig().getTimeZone());

            // The series name is the last path segment of the binding ord.
            TableSeries series = new TableSeries(getPointName(bindings[t].getOrd()), (BITable)table, "timestamp", "value");
            try {
                // Column 1 is the value column of the series. For example, a maximum of 1250.5 and
                // a minimum of 1200.0 give a usage of 50.50, and a cost per unit of 0.12 turns
                // that into a cost of 6.06. Each binding overwrites the labels, so they show the
                // last series that had data. A failure, such as an unparsable value or missing
                // units, leaves the labels as they were.
                double maximum = Double.parseDouble(series.getMax(1).toString());
                double minimum = Double.parseDouble(series.getMin(1).toString());
                usage = maximum - minimum;
                DecimalFormat dcf = new DecimalFormat();
                dcf.setMaximumFractionDigits(2);
                dcf.setMinimumFractionDigits(2);
                double cost = usage * getCostPerUnit();
                lblUsage.setText("  Usage: " + dcf.format(usage) + " " + series.getColumnFacets(1).get("units").toString() + "      ");
                lblUsageCost.setText("  Cost: $ " + dcf.format(cost) + "      ");
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            series.setBrush(null);
            model.add(new ChartSpec(series, xAxis, (BAxis)yAxis));

        } //For

        chart.setModel(model);
        // Removes any earlier chart before adding the new one, so the pane holds only one child
        // named "chart". It then resets zoom and applies chartTitle.
        if (getChartPane().get("chart") != null) getChartPane().remove("chart");
        getChartPane().add("chart", chart);
        getChartPane().noZoom();
        getChartPane().getCanvas().setZoomed(false);
        getChartPane().getHeader().setTitle(getChartTitle());
        getChartPane().relayout();
        getChartPane().repaint();

    }

    public void bindingsChanged() {
        // Reloads every series after the bindings change.
        super.bindingsChanged(); loadData();
    }

    private String getPointName(BOrd _ord)
    {
        // Splits the encoded ord on '/' and unescapes the last segment, so a final segment
        // "Meter$20A" becomes "Meter A".
        String sOrd = _ord.encodeToString();
        String[] strings = TextUtil.split(sOrd, '/');
        return SlotPath.unescape(strings[(strings.length - 1)]);
    }


    // Chooses between the default and the inherited range in loadData. It is cleared after the
    // first load.
    boolean firstLoad = true;
    // An explicitly set range takes precedence over both defaults in loadData.
    BDynamicTimeRange timeRange = null;

    public BDynamicTimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(BDynamicTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void doLoadValue(BObject obj, Context cx) {
        super.doLoadValue(obj, cx);
        // Labels are added again after the superclass loads the value.
        addUsage();
    }

    /**
     * Find range for column.
     */
    private final Object[] getRange(BITable table, Column column)
    {
        // Tries four sources for a discrete axis range, in order. First is an enum range facet
        // with at least one ordinal. Next, if the table has rows and the first value is an enum,
        // that enum's range is used. Otherwise, a table with rows gives its distinct values.
        // Finally, an empty table with a concrete frozen enum column type gives that type's range.
        // If none applies, the range is empty.
        BFacets facets = column.getFacets();
        BObject range = null;
        if (facets != null) {
            range = facets.get("range");
        }

        if ((range != null) && ((range instanceof BEnumRange)) && (((BEnumRange)range).getOrdinals().length != 0)) {
            return pullRange((BEnumRange)range, table, column);
        }

        BIRandomAccessTable temp = Tables.slurp(table);
        int len = temp.size();

        if (len != 0)
        {
            BObject firstValue = (BObject)temp.get(0).cell(column);
            if ((firstValue instanceof BEnum)) {
                BEnumRange enumEnumRange = ((BEnum)firstValue).getRange();
                return pullRange(enumEnumRange, table, column);
            }

            return findRange(table, column);
        }

        Type colType = column.getType();
        if ((!colType.isAbstract()) && (colType.is(BFrozenEnum.TYPE))) {
            return pullRange(((BEnum)colType.getInstance()).getRange(), table, column);
        }

        return new Object[0];
    }

    private static final Object[] pullRange(BEnumRange range, BITable table, Column column)
    {
        // Starts from every ordinal in the range and then adds table values whose ordinal is
        // missing, so values outside the declared range still get an axis position. The result is
        // sorted.
        int[] ords = range.getOrdinals();
        IntHashMap hash = new IntHashMap(Math.max(7, ords.length));
        for (int i = 0; i < ords.length; i++) {
            hash.put(ords[i], range.get(ords[i]));
        }

        BIRandomAccessTable temp = Tables.slurp(table);
        int len = temp.size();
        for (int i = 0; i < len; i++) {
            // Every cell in the column must be an enum, or the cast fails.
            BEnum e = (BEnum)temp.get(i).cell(column);
            if (hash.get(e.getOrdinal()) == null) {
                hash.put(e.getOrdinal(), e);
            }

        }

        BEnum[] acc = (BEnum[])hash.toArray(new BEnum[hash.size()]);
        SortUtil.sort(acc);
        return acc;
    }

    private static final Object[] findRange(BITable table, Column column)
    {
        BIRandomAccessTable temp = Tables.slurp(table);
        int len = temp.size();
        // Collects each distinct value once, in first-seen order, using equals for comparison.
        ArrayList acc = new ArrayList(len);

        for (int i = 0; i < len; i++) {
            BObject v = (BObject)temp.get(i).cell(column);
            if (!acc.contains(v)) {
                acc.add(v);
            }
        }

        Object[] range = acc.toArray();
        // Sorting happens only when the first value is Comparable. The check looks at that one
        // element and assumes the rest are like it.
        if ((range[0] instanceof Comparable)) {
            SortUtil.sort(range);
        }
        return range;
    }



    // Not added to the toolbar here; costPerUnit is read from the property instead.
    BTextField txtCostPerUnit = new BTextField();
    BLabel lblUsage = new BLabel();
    BLabel lblUsageCost = new BLabel();


    // Holds the usage from the last series that parsed, and keeps it across loads.
    double usage = 0.0;
}
