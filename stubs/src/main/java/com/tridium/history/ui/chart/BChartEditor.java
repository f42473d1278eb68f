// Stand-in for the host framework (com.tridium.history.ui.chart), written from what the project calls.
package com.tridium.history.ui.chart;

import javax.baja.history.BHistorySpace;
import javax.baja.sys.*;
import javax.baja.ui.transfer.BTransferWidget;

/** The chart builder's editor: the histories of a space to pick and chart. */
public class BChartEditor extends BTransferWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BChartEditor.class);

  public BChartEditor() { this(null); }
  public BChartEditor(BHistoryChartBuilder builder) { this.builder = builder; }

  public void load(BHistorySpace space) { this.space = space; }
  public BHistorySpace getSpace() { return space; }
  public BTransferWidget getTransferWidget() { return this; }

  private final BHistoryChartBuilder builder;
  private BHistorySpace space;
}
