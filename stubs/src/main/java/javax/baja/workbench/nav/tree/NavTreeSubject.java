// Stand-in for the host framework (javax.baja.workbench.nav.tree): the nodes that a nav tree's menu acts on.
package javax.baja.workbench.nav.tree;

/** The nodes selected, and the one the user acted on. */
public class NavTreeSubject
{
  public NavTreeSubject(NavTreeNode[] nodes, NavTreeNode active) { this.nodes = nodes.clone(); this.active = active; }

  public int size() { return nodes.length; }
  public NavTreeNode get(int i) { return nodes[i]; }
  public NavTreeNode getActiveNode() { return active; }

  private final NavTreeNode[] nodes;
  private final NavTreeNode active;
}
