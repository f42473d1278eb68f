// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's discovered rows.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;

/** Shows the learn's roots; it holds the user's selection of rows, and draws nothing. */
public class BLearnTable extends BTableStandIn
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLearnTable.class);

  public BLearnTable() { this(null); }
  BLearnTable(MgrLearn learn) { this.learn = learn; }

  public MgrLearn getLearn() { return learn; }
  protected int getRowCount() { return learn.getRoots().length; }
  protected MgrController controller() { return learn.getManager().getController(); }

  /** The discovered object of the first selected row, or null. */
  public Object getSelectedObject()
  {
    int[] rows = getSelectedRows();
    return rows.length == 0 ? null : learn.getRoots()[rows[0]];
  }

  public Object[] getSelectedObjects()
  {
    int[] rows = getSelectedRows();
    Object[] all = learn.getRoots();
    Object[] r = new Object[rows.length];
    for (int i = 0; i < rows.length; i++) r[i] = all[rows[i]];
    return r;
  }

  private final MgrLearn learn;
}
