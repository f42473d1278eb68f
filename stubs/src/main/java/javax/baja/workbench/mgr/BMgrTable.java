// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's model.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.workbench.component.table.BComponentTable;
import javax.baja.workbench.component.table.ComponentTableModel;

/** Shows the model's rows; it holds the user's selection of rows, and draws nothing. */
public class BMgrTable extends BComponentTable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  public BMgrTable() { this(null); }
  public BMgrTable(MgrModel model)
  {
    super(new ComponentTableModel());
    this.model = model;
    this.selection = new RowSelection(() -> rows().length, () -> model.getManager().getController());
  }

  public BAbstractManager getManager() { return model.getManager(); }

  /** Fills the table's component model (its rows as components) from the manager's model. */
  public void reload()
  {
    getComponentModel().removeAllRows();
    getComponentModel().addRows(model.getRows());
  }
  public BComponent getComponentAt(int row) { return rows()[row]; }
  /** The rows shown: those that the table was reloaded with, else the model's (read live). */
  private BComponent[] rows() { BComponent[] r = getComponentModel().getRows(); return r.length > 0 ? r : model.getRows(); }
  /** The component whose rows the table shows. */
  public void setContainer(BComponent container) { this.container = container; }
  public BComponent getContainer() { return container; }
  public javax.baja.ui.table.TableSelection getSelection() { return this::clearSelection; }
  /** The manager's column shown at the index: the stand-in shows every column, in order. */
  public MgrColumn columnIndexToMgrColumn(int col) { return model.getColumns()[col]; }

  public int[] getSelectedRows() { return selection.get(); }
  /** The user selects these rows (and only these). */
  public void select(int... rows) { selection.select(rows); }
  public void clearSelection() { selection.clear(); }

  /** The component of the first selected row, or null. */
  public BComponent getSelectedComponent()
  {
    int[] sel = getSelectedRows();
    return sel.length == 0 ? null : rows()[sel[0]];
  }

  private final MgrModel model;
  private final RowSelection selection;
  private BComponent container;
}
