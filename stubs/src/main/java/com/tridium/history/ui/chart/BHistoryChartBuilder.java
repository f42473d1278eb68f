// Stand-in for the host framework (com.tridium.history.ui.chart), written from what the project calls.
package com.tridium.history.ui.chart;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.workbench.view.BWbView;

/** The view that builds charts of the histories of a history space, and saves them as reports. */
public class BHistoryChartBuilder extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryChartBuilder.class);

  /** The ord of the builder itself: its history space. */
  public BOrd getBuilderOrd() { return BOrd.make("history:"); }
  public void setSaveReportEnabled(boolean v) { saveReportEnabled = v; }
  public boolean isSaveReportEnabled() { return saveReportEnabled; }

  private boolean saveReportEnabled;
}
