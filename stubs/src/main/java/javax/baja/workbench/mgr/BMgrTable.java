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
  BMgrTable(MgrModel model)
  {
    this.model = model;
    this.selection = new RowSelection(() -> model.getRows().length, () -> model.getManager().getController());
  }

  public MgrModel getModel() { return model; }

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
}
