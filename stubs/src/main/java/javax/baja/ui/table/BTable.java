// Stand-in for the host framework (javax.baja.ui.table), written from what the project calls.
package javax.baja.ui.table;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A table of the rows of its model. */
public class BTable extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTable.class);

  public TableModel getModel() { return model; }
  public void setModel(TableModel m) { if (model != null) model.table = null; model = m; if (m != null) m.table = this; }
  public TableController getController() { return controller; }
  public void setController(TableController c) { controller = c; }
  public void setHeaderRenderer(TableHeaderRenderer r) { headerRenderer = r; }
  public void setCellRenderer(TableCellRenderer r) { cellRenderer = r; }
  public TableSelection getSelection() { return selection; }
  public void setSelection(TableSelection s) { selection = s; }

  private TableModel model;
  private TableController controller = new TableController();
  private TableHeaderRenderer headerRenderer = new TableHeaderRenderer();
  private TableCellRenderer cellRenderer = new TableCellRenderer();
  private TableSelection selection = new TableSelection();
}
