// Stand-in for the host framework (javax.baja.workbench.nav.tree): a node of a nav tree, standing for a nav node.
package javax.baja.workbench.nav.tree;

import java.util.*;
import javax.baja.nav.BINavNode;
import javax.baja.ui.tree.TreeNode;

/** Its children are made by its model from the nav node's children, when first asked for and again on refresh. */
public class NavTreeNode extends TreeNode
{
  public NavTreeNode(NavTreeModel model, NavTreeNode parent, BINavNode navNode) { this.model = model; this.parent = parent; this.navNode = navNode; }

  public BINavNode getNavNode() { return navNode; }
  public NavTreeModel getModel() { return model; }
  public TreeNode getParent() { return parent; }
  public int getChildCount() { return children().size(); }
  public TreeNode getChild(int index) { return children().get(index); }

  /** Makes the children again from the nav node's. */
  public void refresh() { children = null; }

  private List<NavTreeNode> children()
  {
    if (children == null)
    {
      children = new ArrayList<>();
      for (BINavNode k : navNode.getNavChildren())
      {
        NavTreeNode n = model.makeNavTreeNode(this, k);
        if (n != null) children.add(n);
      }
    }
    return children;
  }

  private final NavTreeModel model;
  private final NavTreeNode parent;
  private final BINavNode navNode;
  private List<NavTreeNode> children;
}
