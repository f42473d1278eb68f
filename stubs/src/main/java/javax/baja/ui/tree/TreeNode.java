// Stand-in for the host framework (javax.baja.ui.tree): a node of a tree model.
package javax.baja.ui.tree;

public abstract class TreeNode
{
  public abstract int getChildCount();
  public abstract TreeNode getChild(int index);
  public abstract TreeNode getParent();
}
