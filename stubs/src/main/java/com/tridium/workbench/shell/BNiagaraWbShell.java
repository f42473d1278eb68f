// Stand-in for the host framework (com.tridium.workbench.shell), written from what the project calls.
package com.tridium.workbench.shell;

import javax.baja.sys.*;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

/** The Workbench's main window: a tab that shows the active view, and a refresh command that reloads it. */
public class BNiagaraWbShell extends BWbShell
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbShell.class);

  /** The tab of the active view. */
  public Tab tab() { return tab; }

  public class Tab
  {
    public BWbView getView() { return getActiveView(); }
  }

  public Command getRefreshCommand() { return refresh; }

  /** Resolves the ord within the shell's session. */
  public javax.baja.naming.OrdTarget resolve(javax.baja.naming.BOrd ord, Context cx)
  {
    javax.baja.naming.BISession s = getSession();
    return ord.resolve(s == null ? null : s.asObject(), cx);
  }

  private final Tab tab = new Tab();
  private final Command refresh = new Command(this, "Refresh")
  {
    public CommandArtifact doInvoke()
    {
      BWbView v = getActiveView();
      if (v != null && v.getCurrentValue() != null) v.loadValue(v.getCurrentValue(), v.getCurrentContext());
      return null;
    }
  };
}
