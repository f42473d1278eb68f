// Stand-in for the host framework (javax.baja.workbench.sidebar): a side bar, a plugin shown beside the shell's views.
package javax.baja.workbench.sidebar;

import javax.baja.sys.*;
import javax.baja.workbench.BWbPlugin;

/** Shown in its shell; told when the shell's active view changes. */
public abstract class BWbSideBar extends BWbPlugin implements BIWbSideBar
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbSideBar.class);

  /** The shell's active view has changed. */
  public void activeViewChanged() {}
}
