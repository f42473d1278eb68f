// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/** A child of a control point that takes part in each of its executions, after the point itself. */
public abstract class BPointExtension extends BComponent
{
  /** Works on the point's value of this execution (the value that becomes out). */
  public void onExecute(BStatusValue out, Context cx) {}

  public BControlPoint getParentPoint()
  {
    BComplex p = getParent();
    return p instanceof BControlPoint ? (BControlPoint)p : null;
  }

  public BFacets getPointFacets()
  {
    BControlPoint p = getParentPoint();
    return p == null ? BFacets.NULL : p.getFacets();
  }

  /** Executes the parent point, so this extension's onExecute runs again. */
  public void executePoint()
  {
    BControlPoint p = getParentPoint();
    if (p != null) p.execute();
  }

  public boolean requiresPointSubscription() { return false; }
  public boolean isParentLegal(BComponent parent) { return parent instanceof BControlPoint; }
  protected boolean isSiblingLegal(BComponent sibling) { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointExtension.class);
}
