// Stand-in for the host framework (javax.baja.nav): a change of the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;

/** A child of a nav node added, removed, renamed, or the children reordered. */
public class NavEvent
{
  public static final int ADDED = 1, REMOVED = 2, RENAMED = 3, REORDERED = 4;

  public NavEvent(int id, BINavNode parent, String childName) { this.id = id; this.parent = parent; this.childName = childName; }

  public int getId() { return id; }
  public BINavNode getParent() { return parent; }
  public String getChildName() { return childName; }

  /** The ord of the child the event is about (the parent's for a reorder). */
  public BOrd getChildOrd()
  {
    String p = parent.getNavOrd().toString();
    return childName == null ? parent.getNavOrd() : BOrd.make(p + (p.endsWith("/") ? "" : "/") + childName);
  }

  private final int id;
  private final BINavNode parent;
  private final String childName;
}
