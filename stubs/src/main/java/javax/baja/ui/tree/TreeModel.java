// Stand-in for the host framework (javax.baja.ui.tree): the nodes that a tree shows.
package javax.baja.ui.tree;

/** Its top rows: the root itself when the root is visible, else the root's children. */
public abstract class TreeModel
{
  public abstract TreeNode getRootNode();

  public boolean isRootVisible() { return rootVisible; }
  public void setRootVisible(boolean v) { rootVisible = v; }

  public int getRootCount() { return rootVisible ? 1 : getRootNode().getChildCount(); }
  public TreeNode getRoot(int index) { return rootVisible ? (index == 0 ? getRootNode() : null) : getRootNode().getChild(index); }

  private boolean rootVisible;
}
