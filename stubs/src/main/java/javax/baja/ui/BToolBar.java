// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** A row of buttons and other widgets: its children. */
public class BToolBar extends BWidget implements javax.baja.ui.toolbar.BIToolBar
{
  /** Adds a button of the command. */
  public void add(String name, Command command) { add(name, new BButton(command)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolBar.class);
}
