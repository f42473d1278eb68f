// Stand-in for the host framework (javax.baja.workbench): the bar that shows the shell's active ord; it draws nothing.
package javax.baja.workbench;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

public class BWbLocatorBar extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbLocatorBar.class);
}
