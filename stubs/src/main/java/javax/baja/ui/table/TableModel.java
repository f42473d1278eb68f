// Stand-in for the host framework (javax.baja.ui.table): the rows and columns that a table shows.
package javax.baja.ui.table;

public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract Object getValueAt(int row, int col);
  public String getColumnName(int col) { return "Column " + col; }

  public boolean isColumnSortable(int col) { return false; }
  public void sortByColumn(int col, boolean ascending) {}

  /** The values of the column, one per row. */
  public Object[] getColumnValues(int col)
  {
    Object[] r = new Object[getRowCount()];
    for (int i = 0; i < r.length; i++) r[i] = getValueAt(i, col);
    return r;
  }

  /** The rows changed: the table that shows the model lays itself out again. */
  public void updateTable() { if (table != null) table.relayout(); }

  public BTable getTable() { return table; }
  void setTable(BTable table) { this.table = table; }

  private BTable table;
}
