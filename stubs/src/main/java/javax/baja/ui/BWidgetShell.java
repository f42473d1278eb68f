// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** The root of a tree of widgets shown in a window: it shows a status line. */
public class BWidgetShell extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetShell.class);

  /**
   * This stub only stores the text; nothing is shown.
   */
  public void showStatus(String status) { this.status = status; }
  /** The status line last shown. */
  public String getStatus() { return status; }

  private String status;
}
