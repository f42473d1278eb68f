// Stand-in for the host framework (javax.baja.workbench.nav.tree): a tree of nav nodes; it draws nothing.
package javax.baja.workbench.nav.tree;

import java.util.*;
import javax.baja.nav.BINavNode;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.tree.TreeModel;

/** Shows its model; expandToNavNode opens the path from the model's root down to a node (and fails for a node outside it). */
public class BNavTree extends BWidget
{
  public static final Property readonly = newProperty(0, false, null);
  public boolean getReadonly() { return getBoolean(readonly); }
  public void setReadonly(boolean v) { setBoolean(readonly, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNavTree.class);

  public TreeModel getModel() { return model; }
  public void setModel(TreeModel model) { this.model = model; }
  public NavTreeController getController() { return controller; }
  public void setController(NavTreeController c) { controller = c; c.setTree(this); }
  public boolean isMultipleSelection() { return multipleSelection; }
  public void setMultipleSelection(boolean v) { multipleSelection = v; }

  /** Opens the nodes from the root down to the nav node. */
  public void expandToNavNode(BINavNode node)
  {
    BINavNode root = model instanceof NavTreeModel ? ((NavTreeModel)model).getRootNavNode() : null;
    List<BINavNode> path = new ArrayList<>();
    for (BINavNode n = node; n != null; n = n.getNavParent())
    {
      path.add(0, n);
      if (n == root) { expanded = path; return; }
    }
    throw new IllegalArgumentException("not in the tree: " + node.getNavOrd());
  }
  /** The path last opened, root first. */
  public BINavNode[] getExpandedPath() { return expanded.toArray(new BINavNode[0]); }

  private TreeModel model;
  private NavTreeController controller = new NavTreeController();
  private boolean multipleSelection;
  private List<BINavNode> expanded = new ArrayList<>();
  { controller.setTree(this); }
}
