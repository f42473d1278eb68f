// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * A control point: its out value is worked out on each execution, first by the point itself
 * (onExecute, e.g. a writable's priority inputs), then by its proxy extension, then by its other
 * point extensions in slot order. A running point executes when started and when one of its
 * properties other than out changes.
 */
public abstract class BControlPoint extends BComponent implements BIStatusValue
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);
  public static final Action execute = newAction(Flags.HIDDEN, null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }
  public void execute() { invoke(execute, null, null); }

  /** The out property of the point's kind. */
  public Property getOutProperty() { return getProperty("out"); }
  public BStatusValue getOutStatusValue() { return (BStatusValue)get(getOutProperty()); }
  public BStatusValue getStatusValue() { return getOutStatusValue(); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }
  public BFacets getStatusValueFacets() { return getFacets(); }
  public boolean isWritablePoint() { return this instanceof BIWritablePoint; }

  /** The point's own part of an execution; the working value starts as a copy of out. */
  public void onExecute(BStatusValue out, Context cx) {}

  /**
   * Runs the execution; a call that comes while the point executes (from an extension, or from
   * another thread) makes the running one go round again instead.
   */
  public void doExecute(Context cx)
  {
    synchronized (this)
    {
      if (executing) { again = true; return; }
      executing = true;
    }
    try
    {
      int rounds = 0;
      boolean more;
      do
      {
        synchronized (this) { again = false; }
        runExecute(cx);
        synchronized (this) { more = again; }
      }
      while (more && ++rounds < 5);
    }
    finally { synchronized (this) { executing = false; } }
  }

  private void runExecute(Context cx)
  {
    BStatusValue cur = getOutStatusValue();
    BStatusValue work = (BStatusValue)cur.newCopy(true);
    onExecute(work, cx);
    BAbstractProxyExt px = getProxyExt();
    if (px != null) px.onExecute(work, cx);
    for (BPointExtension e : getChildren(BPointExtension.class))
      if (e != px) e.onExecute(work, cx);
    if (!work.equivalent(getOutStatusValue())) set(getOutProperty(), work, cx);
  }

  public void started() throws Exception { execute(); }

  /** Stand-in: each change of a running point's property other than out executes it. */
  protected void afterChanged(Property p, Context cx)
  {
    if (p == null || p.getName().equals("out") || cx == Context.decoding) return;
    execute();
  }

  /** out (and, on writables, the inputs) show the point's facets. */
  public BFacets getSlotFacets(Slot s)
  {
    if (s != null && s.getName().equals("out")) return getFacets();
    return super.getSlotFacets(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  private boolean executing, again;
}
