// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** The table of a manager: a row per row of its model, a cell per column (shown as text). */
public class BMgrTable extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  public BMgrTable() { this(null); }
  public BMgrTable(MgrModel model) { this.model = model; }

  public int getRowCount() { return model == null ? 0 : model.getRows().length; }
  /** The text of the cell. */
  public String getCellText(int row, int col)
  {
    BComponent r = model.getRows()[row];
    MgrColumn c = model.getColumns()[col];
    Object v = c.get(r);
    return v == null ? "" : c.toDisplayString(r, v, null);
  }

  private final MgrModel model;
}
