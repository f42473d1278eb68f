// Stand-in for the host framework (javax.baja.workbench.nav.tree): the model of a nav tree.
package javax.baja.workbench.nav.tree;

import javax.baja.nav.*;
import javax.baja.ui.tree.*;

/** A tree of nav nodes under its root; the nav events it is given reach added, removed and reordered. */
public abstract class NavTreeModel extends TreeModel
{
  protected NavTreeModel(BINavNode root) { this.root = makeNavTreeNode(null, root); }

  public TreeNode getRootNode() { return root; }
  public BINavNode getRootNavNode() { return root.getNavNode(); }

  /** The tree node of a nav node (null leaves it out of the tree). */
  public NavTreeNode makeNavTreeNode(NavTreeNode parent, BINavNode child) { return new NavTreeNode(this, parent, child); }

  public void navEvent(NavEvent event)
  {
    switch (event.getId())
    {
      case NavEvent.ADDED: added(event); break;
      case NavEvent.REMOVED: removed(event); break;
      case NavEvent.REORDERED: reordered(event); break;
      default: break;
    }
  }

  protected void added(NavEvent event) {}
  protected void removed(NavEvent event) {}
  protected void reordered(NavEvent event) {}

  private final NavTreeNode root;
}
