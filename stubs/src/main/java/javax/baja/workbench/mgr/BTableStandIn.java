// Stand-in for the host framework (javax.baja.workbench.mgr): TEMPORARY base of the manager tables.
package javax.baja.workbench.mgr;

import java.util.Arrays;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** Holds the user's selection of rows; a change of the selection updates the controller's commands. */
public abstract class BTableStandIn extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTableStandIn.class);

  protected abstract int getRowCount();
  protected abstract MgrController controller();

  public int[] getSelectedRows() { return selected.clone(); }

  /** The user selects these rows (and only these). */
  public void select(int... rows)
  {
    for (int r : rows) if (r < 0 || r >= getRowCount()) throw new IndexOutOfBoundsException("row " + r);
    selected = rows.clone();
    Arrays.sort(selected);
    MgrController c = controller();
    if (c != null) c.updateCommands();
  }

  public void clearSelection() { selected = new int[0]; }

  public Selection getSelection() { return new Selection(); }

  public class Selection
  {
    /** The first selected row, or -1. */
    public int getRow() { return selected.length == 0 ? -1 : selected[0]; }
    public int[] getRows() { return getSelectedRows(); }
  }

  private volatile int[] selected = new int[0];
}
