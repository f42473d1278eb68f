// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's model.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** Shows the model's rows; it holds the user's selection of rows, and draws nothing. */
public class BMgrTable extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  public BMgrTable() { this(null); }
  public BMgrTable(MgrModel model)
  {
    this.model = model;
    this.selection = new RowSelection(() -> model.getRows().length, () -> model.getManager().getController());
  }

  public MgrModel getModel() { return model; }
  public BAbstractManager getManager() { return model.getManager(); }

  /** The components that the table shows, as its component model's rows; reload fills them from the model. */
  public javax.baja.workbench.component.table.ComponentTableModel getComponentModel() { return components; }
  public void reload()
  {
    components.removeAllRows();
    components.addRows(model.getRows());
  }
  public BComponent getComponentAt(int row) { return components.getComponentAt(row); }
  /** The component whose rows the table shows. */
  public void setContainer(BComponent container) { this.container = container; }
  public BComponent getContainer() { return container; }
  public javax.baja.ui.table.TableSelection getSelection() { return this::clearSelection; }
  /** The manager's column shown at the index: the stand-in shows every column, in order. */
  public MgrColumn columnIndexToMgrColumn(int col) { return model.getColumns()[col]; }
  /** The cell's bounds, in the stand-in table geometry (javax.baja.ui.table.BTable). */
  public javax.baja.gx.RectGeom getCellBounds(int row, int col)
  {
    double h = new javax.baja.ui.table.TableCellRenderer().getCellHeight();
    return new javax.baja.gx.RectGeom(col * javax.baja.ui.table.BTable.COLUMN_WIDTH, row * h, javax.baja.ui.table.BTable.COLUMN_WIDTH, h);
  }

  public int[] getSelectedRows() { return selection.get(); }
  /** The user selects these rows (and only these). */
  public void select(int... rows) { selection.select(rows); }
  public void clearSelection() { selection.clear(); }

  /** The component of the first selected row, or null. */
  public BComponent getSelectedComponent()
  {
    int[] rows = getSelectedRows();
    return rows.length == 0 ? null : model.getRows()[rows[0]];
  }

  private final MgrModel model;
  private final RowSelection selection;
  private final javax.baja.workbench.component.table.ComponentTableModel components = new javax.baja.workbench.component.table.ComponentTableModel();
  private BComponent container;
}
