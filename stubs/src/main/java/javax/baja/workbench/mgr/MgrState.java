// Stand-in for the host framework (javax.baja.workbench.mgr): what a manager keeps when the user leaves its view.
package javax.baja.workbench.mgr;

/** Saved when the view on an ord is left and restored when it is shown again. */
public class MgrState
{
  /**
   * Both do nothing in this stub, so nothing is kept when the view is left, unlike the framework's
   * MgrState.
   */
  protected void saveForOrd(BAbstractManager mgr) {}
  protected void restoreForOrd(BAbstractManager mgr) {}
}
