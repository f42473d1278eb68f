// Stand-in for the host framework (javax.baja.ui.table): a model whose columns the user can hide.
package javax.baja.ui.table;

import java.util.*;

/** Shows the rows and columns of the model that it wraps; a hidden column keeps its index. */
public class DynamicTableModel extends TableModel
{
  public DynamicTableModel(TableModel model) { this.model = model; }

  public TableModel getModel() { return model; }
  public int getRowCount() { return model.getRowCount(); }
  public int getColumnCount() { return model.getColumnCount(); }
  public Object getValueAt(int row, int col) { return model.getValueAt(row, col); }
  public String getColumnName(int col) { return model.getColumnName(col); }
  public boolean isColumnSortable(int col) { return model.isColumnSortable(col); }
  public void sortByColumn(int col, boolean ascending) { model.sortByColumn(col, ascending); }

  public boolean showColumn(int col) { return !hidden.contains(col); }
  public void setShowColumn(int col, boolean show) { if (show) hidden.remove(col); else hidden.add(col); }

  void setTable(BTable table) { super.setTable(table); model.setTable(table); }

  private final TableModel model;
  private final Set<Integer> hidden = new HashSet<>();
}
