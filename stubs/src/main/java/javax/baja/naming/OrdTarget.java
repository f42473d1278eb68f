// Stand-in for the host framework (javax.baja.naming): the object that an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.*;

public class OrdTarget
{
  public OrdTarget(BOrd ord, BObject target, BObject base) { this.ord = ord; this.target = target; this.base = base; }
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
  public boolean canRead() { return true; }
  public boolean canWrite() { return true; }
  public boolean canInvoke() { return true; }
  private final BOrd ord;
  private final BObject target, base;
}
