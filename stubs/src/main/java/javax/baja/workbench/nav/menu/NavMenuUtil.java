// Stand-in for the host framework (javax.baja.workbench.nav.menu): the menus of nav nodes.
package javax.baja.workbench.nav.menu;

import javax.baja.sys.*;
import javax.baja.ui.*;

public final class NavMenuUtil
{
  private NavMenuUtil() {}

  /**
   * A menu of the component's actions (hidden ones left out), each invoking its action with its
   * default argument; the menu is disabled when the component has none.
   */
  public static BMenu makeActionsMenu(BWidget owner, BComponent comp)
  {
    BMenu menu = new BMenu();
    int n = 0;
    for (Action a : comp.getActionsArray())
    {
      if ((comp.getFlags(a) & Flags.HIDDEN) != 0) continue;
      menu.add(a.getName(), new Command(owner, a.getName())
      {
        public CommandArtifact doInvoke() { comp.invoke(a, comp.getActionParameterDefault(a)); return null; }
      });
      n++;
    }
    menu.setEnabled(n > 0);
    return menu;
  }
}
