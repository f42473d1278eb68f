// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's discovered rows.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.ui.treetable.BTreeTable;

/** Shows the learn's roots; it holds the user's selection of rows, and draws nothing. */
public class BLearnTable extends BTreeTable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLearnTable.class);

  public BLearnTable() { this(null); }
  BLearnTable(MgrLearn learn)
  {
    this.learn = learn;
    this.selection = new RowSelection(() -> learn.getRoots().length, () -> learn.getManager().getController());
  }

  public MgrLearn getLearn() { return learn; }

  /** The model of the table's rows: the learn's roots, one column each. */
  public javax.baja.ui.table.TableModel getTreeTableModel()
  {
    return new javax.baja.ui.table.TableModel()
    {
      public int getRowCount() { return learn.getRoots().length; }
      public int getColumnCount() { return 1; }
      public Object getValueAt(int row, int col) { return learn.getRoots()[row]; }
    };
  }

  public int[] getSelectedRows() { return selection.get(); }
  /** The user selects these rows (and only these). */
  public void select(int... rows) { selection.select(rows); }
  public void clearSelection() { selection.clear(); }
  public Selection getSelection() { return new Selection(); }

  /** The selection of the table. */
  public class Selection
  {
    /** The first selected row, or -1. */
    public int getRow() { int[] r = getSelectedRows(); return r.length == 0 ? -1 : r[0]; }
  }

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
  private final RowSelection selection;
}
