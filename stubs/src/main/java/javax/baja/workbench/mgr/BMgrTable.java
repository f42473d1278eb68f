// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's model.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;

/** Shows the model's rows; it holds the user's selection of rows, and draws nothing. */
public class BMgrTable extends BTableStandIn
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  public BMgrTable() { this(null); }
  BMgrTable(MgrModel model) { this.model = model; }

  public MgrModel getModel() { return model; }
  protected int getRowCount() { return model.getRows().length; }
  protected MgrController controller() { return model.getManager().getController(); }

  /** The component of the first selected row, or null. */
  public BComponent getSelectedComponent()
  {
    int[] rows = getSelectedRows();
    return rows.length == 0 ? null : model.getRows()[rows[0]];
  }

  public BComponent[] getSelectedComponents()
  {
    int[] rows = getSelectedRows();
    BComponent[] all = model.getRows();
    BComponent[] r = new BComponent[rows.length];
    for (int i = 0; i < rows.length; i++) r[i] = all[rows[i]];
    return r;
  }

  private final MgrModel model;
}
