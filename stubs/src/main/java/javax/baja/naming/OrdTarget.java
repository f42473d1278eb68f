// Stand-in for the host framework (javax.baja.naming): the object that an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.*;

public class OrdTarget
{
  public OrdTarget(BOrd ord, BObject target, BObject base) { this.ord = ord; this.target = target; this.base = base; }
  /** A copy of the target given. */
  public OrdTarget(OrdTarget copy) { this(copy.ord, copy.target, copy.base); }
  /** The target given, standing for another object (such as the plain value of a point). */
  public OrdTarget(OrdTarget from, BObject target) { this(from.ord, target, from.base); this.facets = from.getFacets(); }
  public BObject get() { return target; }
  public BOrd getOrd() { return ord; }
  public BObject getBase() { return base; }
  public BComponent getComponent()
  {
    for (BObject o = target; o != null; o = ((BComplex)o).getParent())
    {
      if (o instanceof BComponent) return (BComponent)o;
      if (!(o instanceof BComplex)) return null;
    }
    return null;
  }
  public Context getContext() { return null; }
  /** The facets of the slot that holds the target, or of the target that this one stands for. */
  public BFacets getFacets()
  {
    if (facets != null) return facets;
    if (target instanceof BComplex && ((BComplex)target).getParent() != null)
      return ((BComplex)target).getParent().getSlotFacets(((BComplex)target).getPropertyInParent());
    return BFacets.NULL;
  }
  /** The "view:" query of the ord, or null. */
  public ViewQuery getViewQuery()
  {
    for (OrdQuery q : ord.parse()) if (q instanceof ViewQuery) return (ViewQuery)q;
    return null;
  }
  /**
   * Always true in this stub, whereas the framework's OrdTarget checks the user's permissions on
   * the target.
   */
  public boolean canRead() { return true; }
  public boolean canWrite() { return true; }
  public boolean canInvoke() { return true; }
  private BFacets facets;
  private final BOrd ord;
  private final BObject target, base;
}
