// Stand-in for the host framework (javax.baja.sync), written from what the project calls.
package javax.baja.sync;

import javax.baja.sys.*;

/**
 * A batch of changes to a component space. The stand-in's station and Workbench share one space,
 * so each change made with the transaction's context is applied as it is made.
 */
public final class Transaction extends BasicContext
{
  private Transaction(Context base) { super(base, base == null ? BFacets.NULL : base.getFacets()); }

  public static Context start(BComponent c, Context base) { return new Transaction(base); }
  public static void end(BComponent c, Context tx) {}
}
