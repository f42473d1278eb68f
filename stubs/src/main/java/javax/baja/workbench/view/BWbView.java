// Stand-in for the host framework (javax.baja.workbench.view), written from what the project calls.
package javax.baja.workbench.view;

import javax.baja.naming.BISession;
import javax.baja.sys.*;
import javax.baja.ui.Command;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;

/** A view that the Workbench opens on an object. */
public abstract class BWbView extends BWbEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  /** The session through which the view's value is reached: its shell's, else the value's own. */
  public BISession getCurrentValueSession()
  {
    BWbShell shell = getWbShell();
    if (shell != null && shell.getSession() != null) return shell.getSession();
    BObject v = getCurrentValue();
    return v instanceof BComponent ? ((BComponent)v).getSession() : null;
  }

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
