// Stand-in for the host framework (javax.baja.workbench.nav.tree): what a nav tree does with the user's input.
package javax.baja.workbench.nav.tree;

import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;

/** The user's popup on the selected nodes opens the menu that makePopup makes (the host adds none of its own here). */
public class NavTreeController
{
  public BWidget getTree() { return tree; }

  /** The user asks for the popup menu on the nodes: the menu made, or null for none. */
  public BMenu popup(NavTreeSubject subject)
  {
    BMenu menu = makePopup(subject);
    if (menu != null) menu.open(tree, 0, 0);
    return menu;
  }

  protected BMenu makePopup(NavTreeSubject subject) { return null; }

  void setTree(BWidget tree) { this.tree = tree; }

  private BWidget tree;
}
