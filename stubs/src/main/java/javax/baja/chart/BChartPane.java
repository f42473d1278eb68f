// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A pane of charts (its chart children) with a header and a zoomable canvas. */
public class BChartPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BChartPane.class);

  public BChart[] getCharts() { return getChildren(BChart.class); }
  public void noZoom() { canvas.setZoomed(false); }
  public Canvas getCanvas() { return canvas; }
  public Header getHeader() { return header; }

  /** The plotting area. */
  public static class Canvas
  {
    public void setZoomed(boolean z) { zoomed = z; }
    public boolean isZoomed() { return zoomed; }
    private boolean zoomed;
  }

  /** The title above the charts. */
  public static class Header
  {
    public void setTitle(String t) { title = t; }
    public String getTitle() { return title; }
    private String title = "";
  }

  private final Canvas canvas = new Canvas();
  private final Header header = new Header();
}
