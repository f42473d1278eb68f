// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;

/** A row being edited (or made by New): its component and the edit it belongs to. */
public class MgrEditRow
{
  MgrEditRow(MgrEdit edit, BComponent target) { this.edit = edit; this.target = target; }
  public BComponent getTarget() { return target; }
  public MgrEdit getEdit() { return edit; }
  private final MgrEdit edit;
  private final BComponent target;
}
