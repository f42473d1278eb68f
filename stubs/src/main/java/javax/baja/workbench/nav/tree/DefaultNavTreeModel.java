// Stand-in for the host framework (javax.baja.workbench.nav.tree): the nav tree model that follows the nav events.
package javax.baja.workbench.nav.tree;

import javax.baja.nav.*;

/** On a change under a node, the node of the event's parent makes its children again. */
public class DefaultNavTreeModel extends NavTreeModel
{
  public DefaultNavTreeModel(BINavNode root) { super(root); }

  protected void added(NavEvent event) { refresh(event); }
  protected void removed(NavEvent event) { refresh(event); }
  protected void reordered(NavEvent event) { refresh(event); }

  private void refresh(NavEvent event)
  {
    NavTreeNode n = find((NavTreeNode)getRootNode(), event.getParent());
    if (n != null) n.refresh();
  }

  private static NavTreeNode find(NavTreeNode n, BINavNode nav)
  {
    if (n.getNavNode() == nav) return n;
    for (int i = 0; i < n.getChildCount(); i++) { NavTreeNode r = find((NavTreeNode)n.getChild(i), nav); if (r != null) return r; }
    return null;
  }
}
