// Stand-in for the host framework (javax.baja.ui.table), written from what the project calls.
package javax.baja.ui.table;

/** The rows and columns that a table shows. */
public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract Object getValueAt(int row, int col);

  public boolean isColumnSortable(int col) { return false; }
  public void sortByColumn(int col, boolean ascending) {}

  /** The table that shows the model. */
  public BTable getTable() { return table; }
  /** The model's rows or columns have changed: the table lays itself out again. */
  public void updateTable() { if (table != null) table.relayout(); }

  BTable table;
}
