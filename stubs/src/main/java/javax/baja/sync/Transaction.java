// Stand-in for the host framework (javax.baja.sync): a transaction of changes to a component tree.
package javax.baja.sync;

import javax.baja.sys.*;

/**
 * The context that groups changes: start opens it on a component, the changes are made with it,
 * end commits it. The stand-in's station is local, so each change takes effect as it is made;
 * the transaction records whether it is open.
 */
public class Transaction implements Context
{
  private Transaction(BComponent component, Context outer) { this.component = component; this.outer = outer; }

  public static Context start(BComponent component, Context cx) { return new Transaction(component, cx); }
  public static void end(BComponent component, Context cx) { if (cx instanceof Transaction) ((Transaction)cx).open = false; }

  public BComponent getComponent() { return component; }
  public boolean isOpen() { return open; }
  public BFacets getFacets() { return outer == null ? BFacets.NULL : outer.getFacets(); }

  private final BComponent component;
  private final Context outer;
  private boolean open = true;
}
