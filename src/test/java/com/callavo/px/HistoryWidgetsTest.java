/*
 * Tests the history chart, table and selector widgets against a history created in a test station.
 * The station helper creates /station/flow with kWh facets. It holds one record an hour before
 * today's midnight and one record per given value at one-minute steps after midnight, so ranges
 * for yesterday and today can be told apart by record count. Each test places widgets on a page
 * shown in a workbench shell and binds them to the history by ord. It then checks the series
 * charted, the ords the bindings rewrite, or the dialogs and files the widgets produce.
 * PxFixture.user answers any dialogs that open and collects the windows shown.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.px.bindings.*;
import com.callavo.test.TestStation;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.nd.BNiagaraStation;
import com.tridium.workbench.fieldeditors.BDynamicTimeRangeFE;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.nio.file.*;
import java.util.List;
import javax.baja.chart.*;
import javax.baja.chart.binding.BTableChartBinding;
import javax.baja.history.*;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.pane.*;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistoryWidgetsTest
{
  /** A station with the history /station/flow: one record of yesterday and three of today. */
  private static BStation station(double... today)
  {
    BStation station = TestStation.start();
    BHistoryService service = new BHistoryService();
    station.add("history", service);
    // The connection, taken with a null context, is used both to create the history and to append
    // its records.
    HistorySpaceConnection c = service.getDatabase().getConnection(null);
    BHistoryConfig config = new BHistoryConfig(BHistoryId.make("station", "flow"), BNumericTrendRecord.TYPE.getTypeSpec());
    config.setTimeZone(javax.baja.timezone.BTimeZone.getLocal());
    config.setValueFacets(BFacets.make("units", "kWh"));
    BIHistory h = c.createHistory(config);
    // Midnight is the start of the TODAY range at the current time. Placing the records relative
    // to it gives fixed counts for the today and yesterday filters.
    BAbsTime midnight = BDynamicTimeRange.TODAY.getStartTime(BAbsTime.now());
    // The single record from yesterday, value 1, one hour before midnight.
    c.append(h, new BNumericTrendRecord(midnight.subtract(BRelTime.makeHours(1)), 1, BStatus.ok));
    // Value i lands i+1 minutes after midnight, so station(100, 130.5, 220.5) gives records at
    // 00:01, 00:02 and 00:03.
    for (int i = 0; i < today.length; i++) c.append(h, new BNumericTrendRecord(midnight.add(BRelTime.makeMinutes(i + 1)), today[i], BStatus.ok));
    return station;
  }

  @Test
  void historyChartsChartTheRecordsOfTheirRangeAndTheUsageChartItsUsage()
  {
    BFolder site = PxFixture.folder(station(100, 130.5, 220.5), "Site");
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(site, page);

    BLynxHistoryChart chart = new BLynxHistoryChart();
    chart.setChartTitle("Flow");
    page.add("chart", chart);
    BLynxChartBinding b = new BLynxChartBinding();
    b.setOrd(BOrd.make("history:/station/flow"));
    chart.add("binding", b);
    BLineChart line = (BLineChart)chart.getChartPane().get("chart");
    assertEquals(1, line.getSeries().length);
    // The series has three points, not four: the chart's range leaves out yesterday's record.
    // getMax(1) then gives the largest of those values, 220.5.
    assertEquals(3, line.getSeries()[0].size());
    assertEquals(220.5, ((BINumeric)line.getSeries()[0].getMax(1)).getNumeric());
    assertEquals("Flow", chart.getChartPane().getHeader().getTitle());

    BLynxUsageHistoryChart usage = new BLynxUsageHistoryChart();
    page.add("usage", usage);
    BLynxChartBinding ub = new BLynxChartBinding();
    ub.setOrd(BOrd.make("history:/station/flow"));
    usage.add("binding", ub);
    // Usage is the rise from the first to the last record in the range, 220.5 - 100 = 120.5.
    // Yesterday's value of 1 plays no part.
    assertEquals(120.5, usage.usage, 1e-9);
    // The label shows the usage to two decimals with the history's kWh units, padded with spaces
    // on both sides.
    assertEquals("  Usage: 120.50 kWh      ", usage.lblUsage.getText());
    assertEquals(3, ((BLineChart)usage.getChartPane().get("chart")).getSeries()[0].size());
  }

  @Test
  void aHistoryChartSkipsABindingThatNamesNoHistory()
  {
    BFolder site = PxFixture.folder(station(100, 130.5), "Site");
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(site, page);
    BLynxHistoryChart chart = new BLynxHistoryChart();
    page.add("chart", chart);
    // The middle ord names a folder, not a history. It adds no series, so the two history bindings
    // give two series.
    for (String ord : new String[] { "history:/station/flow", "station:|slot:/Site", "history:/station/flow" })
    {
      BLynxChartBinding b = new BLynxChartBinding();
      b.setOrd(BOrd.make(ord));
      chart.add(null, b);
    }
    assertEquals(2, ((BLineChart)chart.getChartPane().get("chart")).getSeries().length);
  }

  @Test
  void relativeHistoryOrdsGetTheNameOfTheirStationOrDevice()
  {
    BStation station = station();
    BFolder site = PxFixture.folder(station, "Site");
    BNiagaraStation remote = new BNiagaraStation();
    station.add("Remote", remote);
    BFolder remoteSite = PxFixture.folder(remote, "Floor");

    // A relative ord such as history:flow takes the name of the station it is used under: /station
    // for the local site, and /Remote under the remote station. An absolute history ord and a slot
    // ord stay as given.
    BLynxTableBinding local = tableBinding(site, "history:flow");
    assertEquals("history:/station/flow", local.getOrd().toString());
    assertEquals("history:/station/flow", tableBinding(remoteSite, "history:/station/flow").getOrd().toString());
    assertEquals("history:/Remote/flow", tableBinding(remoteSite, "history:flow").getOrd().toString());
    assertEquals("station:|slot:/Site", tableBinding(site, "station:|slot:/Site").getOrd().toString());
  }

  @Test
  void theParameterSelectorGivesItsRangeToTheChartAndTheRolledUpTable()
  {
    BStation station = station(5, 7);
    BNiagaraStation remote = new BNiagaraStation();
    station.add("Remote", remote);
    BFolder floor = PxFixture.folder(remote, "Floor");
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(floor, page);
    BLynxChartParameter param = new BLynxChartParameter();
    // The parameter lives on the shell, and the parameter bindings on the page read TODAY from it,
    // as the checks below show.
    param.setSelectedRange(BDynamicTimeRange.TODAY);
    shell.add("range", param);

    BLynxChartParameterSelector selector = new BLynxChartParameterSelector();
    page.add("selector", selector);
    BLynxHistoryChart chart = new BLynxHistoryChart();
    page.add("chart", chart);
    BLynxParameterChartBinding cb = new BLynxParameterChartBinding();
    cb.setOrd(BOrd.make("history:flow"));
    chart.add("binding", cb);
    // Under the remote station, the relative ord becomes history:/Remote/flow, and the chart takes
    // the parameter's TODAY as its default range.
    assertEquals("history:/Remote/flow", cb.getOrd().toString());
    assertEquals(BDynamicTimeRange.TODAY, chart.getDefaultTimeRange());

    BHistoryTable table = new BHistoryTable();
    page.add("table", table);
    BLynxParameterTableBinding tb = new BLynxParameterTableBinding();
    tb.setOrd(BOrd.make("history:/station/flow"));
    table.add("binding", tb);
    // The table binding appends period=today, a rollup at 300000 ms (five minutes), and a select
    // of the rolled-up columns.
    assertEquals("history:/station/flow?period=today|bql:historyFunc:HistoryRollup.rollup(baja:RelTime '300000')"
      + "|bql:select timestamp, endTimestamp, min, max, avg", tb.getOrd().toString());
    javax.baja.collection.BITable rolled = (javax.baja.collection.BITable)tb.getTarget().get();
    assertEquals(1, javax.baja.collection.Tables.slurp(rolled).size());   // both records fall in one 5-minute interval
    // The avg of the two records, 5 and 7, which share that one interval, is 6.0.
    assertEquals(6.0, ((BINumeric)javax.baja.collection.Tables.slurp(rolled).get(0, rolled.getColumns().get("avg"))).getNumeric());

    // the user picks another range and refreshes: the shell's parameter keeps it
    BDynamicTimeRangeFE fe = (BDynamicTimeRangeFE)((BWidget)((BWidget)selector.getContent()).get("content")).get("fe");
    fe.getList().setSelectedItem(BDynamicTimeRange.LAST_WEEK);
    ((BButton)((BWidget)((BWidget)selector.getContent()).get("content")).get("updateButton")).invokeAction();
    assertEquals(BDynamicTimeRange.LAST_WEEK, param.getSelectedRange());
    // For lastWeek the rollup interval grows to 900000 ms, fifteen minutes, against 300000 ms for
    // today.
    assertTrue(tb.getOrd().toString().startsWith("history:/station/flow?period=lastWeek|bql:historyFunc:HistoryRollup.rollup(baja:RelTime '900000')"));
  }

  @Test
  void chartExPaneRewritesTheRangeOfItsPlotsKeepsTheUsersChangesAndExportsAPlot(@TempDir Path bajaHome) throws Exception
  {
    BFolder site = PxFixture.folder(station(3, 4, 5), "Site");
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(site, page);
    // Every dialog opened during this test is answered by pickFirstPlot.
    List<BWidget> shown = PxFixture.user(w -> pickFirstPlot(w));

    BLynxChartExPane ex = new BLynxChartExPane();
    BChartPane charts = new BChartPane();
    BLineChart line = new BLineChart();
    BTableChartBinding plot = new BTableChartBinding();
    plot.setOrd(BOrd.make("history:/station/flow?period=yesterday"));
    line.add("plot", plot);
    charts.add("line", line);
    ex.setCenter(charts);
    page.add("ex", ex);
    // period=yesterday matches only the record an hour before midnight, so the series has one
    // point.
    assertEquals(1, ((BLineChart)charts.get("line")).getSeries()[0].size());

    shell.getActiveView().setModified();   // the user has changed the page
    // The sixth widget of the top grid holds the range field editor.
    BDynamicTimeRangeFE fe = (BDynamicTimeRangeFE)((BBorderPane)((BGridPane)ex.getTop()).getChildWidgets()[5]).getContent();
    fe.getList().setSelectedItem(BDynamicTimeRange.TODAY);
    fe.getList().fire(BListDropDown.valueModified, null, null);   // the user's pick
    BLineChart newLine = (BLineChart)((BChartPane)ex.getCenter()).get("line");
    // Picking TODAY rewrites the period in the plot ord and replaces the line, which now holds the
    // three records from today. The view stays modified, so the user's earlier change is kept.
    assertEquals("history:/station/flow?period=today", ((BTableChartBinding)newLine.get("plot")).getOrd().toString());
    assertEquals(3, newLine.getSeries()[0].size());
    assertTrue(shell.getActiveView().isModified());

    // The export writes its CSV into the temp folder under baja.home, which here is the test's
    // temp directory.
    System.setProperty("baja.home", bajaHome.toString());
    BGridPane buttons = (BGridPane)ex.getTop();
    ((BButton)((BBorderPane)buttons.getChildWidgets()[4]).getContent()).invokeAction();
    Path csv;
    // The first .csv file found in temp is taken as the export.
    try (var files = Files.list(bajaHome.resolve("temp"))) { csv = files.filter(p -> p.toString().endsWith(".csv")).findFirst().get(); }
    List<String> lines = Files.readAllLines(csv);
    // The file has four lines: a header ending in "value", then the three records from today, the
    // last of them with value 5.
    assertEquals(4, lines.size(), lines.toString());
    assertTrue(lines.get(0).endsWith(",value"), lines.get(0));
    assertTrue(lines.get(3).endsWith(",5"), lines.get(3));
  }

  @Test
  void addChartBindingListsTheChartedHistoryAndBindsTheTwoPicked()
  {
    BStation station = station();
    HistorySpaceConnection c = ((BHistoryService)station.get("history")).getDatabase().getConnection(null);
    for (String n : new String[] { "supplyTemp", "returnTemp", "mixedTemp" })
      c.createHistory(new BHistoryConfig(BHistoryId.make("AHU", n), BNumericTrendRecord.TYPE.getTypeSpec()));
    BNiagaraStation ahu = new BNiagaraStation();
    station.add("AHU", ahu);
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(PxFixture.folder(ahu, "Floor"), page);
    BLynxChartExPane ex = new BLynxChartExPane();
    BChartPane charts = new BChartPane();
    BLineChart line = new BLineChart();
    BTableChartBinding plot = new BTableChartBinding();
    plot.setOrd(BOrd.make("history:/AHU/supplyTemp"));
    line.add("plot", plot);
    charts.add("line", line);
    ex.setCenter(charts);
    page.add("ex", ex);

    List<String> charted = new java.util.ArrayList<>();
    // Answers only the history selector dialog. It records what is already charted (the right-hand
    // list), then selects rows 1 and 2 of the history list and presses add for each. The expected
    // ords show that those rows are returnTemp and mixedTemp.
    List<BWidget> shown = PxFixture.user(w -> {
      if (!(((BDialog)w).getContent() instanceof BLynxHistorySelector)) return BDialog.OK;
      BLynxHistorySelector s = (BLynxHistorySelector)((BDialog)w).getContent();
      javax.baja.ui.list.BList hist = (javax.baja.ui.list.BList)s.get("histList"), right = (javax.baja.ui.list.BList)s.get("list");
      for (int i = 0; i < right.getItemCount(); i++) charted.add(right.getItem(i).toString());
      for (int i = 1; i <= 2; i++) { hist.setSelectedIndex(i); ((BButton)((BWidget)((BBorderPane)s.get("buttons")).getContent()).get("add")).invokeAction(); }
      return BDialog.OK;
    });
    ((BButton)((BBorderPane)((BGridPane)ex.getTop()).getChildWidgets()[0]).getContent()).invokeAction();
    // Only supplyTemp was charted before the dialog opened.
    assertEquals(List.of("supplyTemp"), charted);
    // PxFixture.errors finds no error among the windows shown.
    assertEquals(List.of(), PxFixture.errors(shown));
    List<String> ords = new java.util.ArrayList<>();
    for (BTableChartBinding b : ((BWidget)((BChartPane)ex.getCenter()).get("line")).getChildren(BTableChartBinding.class)) ords.add(b.getOrd().toString());
    // The two picked histories join supplyTemp on the same line, and every plot ord gets
    // period=today.
    assertEquals(List.of("history:/AHU/supplyTemp?period=today", "history:/AHU/returnTemp?period=today", "history:/AHU/mixedTemp?period=today"), ords);
  }

  @Test
  void onAPageDecodedFromAPxDocumentOneClickOpensOnePointHistoryPopup() throws Exception
  {
    BFolder site = PxFixture.folder(station(), "Site");
    site.add("ext", new javax.baja.history.ext.BHistoryExt());
    BCanvasPane doc = new BCanvasPane();
    BLabel label = new BLabel("Flow");
    BLynxPointHistoryPopupBinding popup = new BLynxPointHistoryPopupBinding();
    popup.setOrd(BOrd.make("station:|slot:/Site/ext"));
    label.add("popup", popup);
    doc.add("label", label);
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    new javax.baja.io.ValueDocEncoder(bytes).encodeDocument(doc);
    // The page is encoded as a px document and decoded again, so the popup binding is tested on a
    // page read back from such a document.
    BWidget page = new javax.baja.ui.px.PxDecoder(BOrd.NULL, new java.io.ByteArrayInputStream(bytes.toByteArray())).decodeDocument();
    PxFixture.shell(site, page);
    List<BWidget> shown = PxFixture.user(w -> BDialog.OK);

    BLabel shownLabel = (BLabel)page.get("label");
    // A mouse entry followed by one button-one release counts as a single click.
    shownLabel.dispatchMouseEvent(new javax.baja.ui.event.BMouseEvent(javax.baja.ui.event.BMouseEvent.MOUSE_ENTERED, shownLabel, 0, 1, 1));
    shownLabel.dispatchMouseEvent(new javax.baja.ui.event.BMouseEvent(javax.baja.ui.event.BMouseEvent.MOUSE_RELEASED, shownLabel,
      javax.baja.ui.event.BMouseEvent.BUTTON1_DOWN_MASK, 1, 1));
    // That one click opens exactly one window, and it is a workbench shell dialog.
    assertEquals(1, shown.size());
    assertInstanceOf(com.tridium.workbench.shell.BNiagaraWbDialog.class, shown.get(0));
  }

  /**
   * Returns OK for every window without looking at it.
   */
  private static int pickFirstPlot(BWidget window)
  {
    return BDialog.OK;
  }

  /**
   * Shows a history table in a shell over value and sets the ord after the binding is on the
   * table, so the ord returned is the binding's rewritten form.
   */
  private static BLynxTableBinding tableBinding(BComponent value, String ord)
  {
    BHistoryTable table = new BHistoryTable();
    PxFixture.shell(value, table);
    BLynxTableBinding b = new BLynxTableBinding();
    table.add("binding", b);
    b.setOrd(BOrd.make(ord));
    return b;
  }
}
