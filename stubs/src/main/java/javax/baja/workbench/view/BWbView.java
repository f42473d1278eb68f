// Stand-in for the host framework (javax.baja.workbench.view), written from what the project calls.
package javax.baja.workbench.view;

import javax.baja.sys.*;
import javax.baja.ui.Command;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.BWbEditor;

/** A view that the Workbench opens on an object. */
public abstract class BWbView extends BWbEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  /** The menus that the view adds to the Workbench's menu bar, or null. */
  public javax.baja.ui.menu.BIMenu[] getViewMenus() { return null; }
  /** The tool bar that the view adds to the Workbench's, or null. */
  public javax.baja.ui.toolbar.BIToolBar getViewToolBar() { return null; }

  /** The command that saves the view. */
  public Command getSaveCommand() { return saveCommand; }

  /** The widget that copy and drag act on. */
  public void setTransferWidget(BTransferWidget w) { transferWidget = w; }
  public BTransferWidget getTransferWidget() { return transferWidget; }

  private final Command saveCommand = new Command(this, "Save")
  {
    public javax.baja.ui.CommandArtifact doInvoke() throws Exception { saveValue(); return null; }
  };
  private BTransferWidget transferWidget;
}
