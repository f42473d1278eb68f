// Stand-in for the host framework (javax.baja.ui.table): a table widget; it holds its model and draws nothing.
package javax.baja.ui.table;

import javax.baja.gx.RectGeom;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/**
 * Shows its model's rows and columns. Its cells are laid out in the stand-in's plain geometry:
 * every column of the model is {@link #COLUMN_WIDTH} wide, every row as high as the renderer's
 * cell height; the controller finds the cell under the mouse from it.
 */
public class BTable extends BWidget
{
  public static final double COLUMN_WIDTH = 100;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTable.class);

  public BTable() { this(null, new TableController()); }
  public BTable(TableModel model) { this(model, new TableController()); }
  public BTable(TableModel model, TableController controller)
  {
    this.model = model;
    this.controller = controller;
    if (model != null) model.setTable(this);
    controller.setTable(this);
  }

  public TableModel getModel() { return model; }
  public void setModel(TableModel m) { if (model != null) model.setTable(null); model = m; if (m != null) m.setTable(this); }
  public TableController getController() { return controller; }
  public void setController(TableController c) { controller = c; c.setTable(this); }
  public void setHeaderRenderer(TableHeaderRenderer r) { headerRenderer = r; }
  public TableSelection getSelection() { return selection; }
  public void setSelection(TableSelection s) { selection = s; }

  public TableCellRenderer getCellRenderer() { return renderer; }
  public void setCellRenderer(TableCellRenderer r) { renderer = r; r.setTable(this); }

  public boolean isMultipleSelection() { return multipleSelection; }
  public void setMultipleSelection(boolean v) { multipleSelection = v; }

  public RectGeom getCellBounds(int row, int col)
  {
    double h = renderer.getCellHeight();
    return new RectGeom(col * COLUMN_WIDTH, row * h, COLUMN_WIDTH, h);
  }

  /** The row at the height, or -1. */
  public int rowAt(double y)
  {
    int r = (int)Math.floor(y / renderer.getCellHeight());
    return y < 0 || model == null || r >= model.getRowCount() ? -1 : r;
  }

  /** The column at the point across, or -1. */
  public int columnAt(double x)
  {
    int c = (int)Math.floor(x / COLUMN_WIDTH);
    return x < 0 || model == null || c >= model.getColumnCount() ? -1 : c;
  }

  private TableModel model;
  private TableController controller;
  private TableHeaderRenderer headerRenderer = new TableHeaderRenderer();
  /**
   * The default selection here ignores deselectAll, unlike a host table's selection, which clears
   * its selected rows.
   */
  private TableSelection selection = () -> {};
  private TableCellRenderer renderer = new TableCellRenderer();
  private boolean multipleSelection = true;
}
