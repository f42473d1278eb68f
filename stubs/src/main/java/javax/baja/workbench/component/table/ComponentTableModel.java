// Stand-in for the host framework (javax.baja.workbench.component.table): a table model whose rows are components.
package javax.baja.workbench.component.table;

import java.util.*;
import javax.baja.sys.*;
import javax.baja.ui.table.TableModel;

/** One row per component added, one column per Column given. */
public class ComponentTableModel extends TableModel
{
  /** A column: its name, and its value for a row's component. */
  public interface Column
  {
    String getName();
    Object getValue(BComponent component);
  }

  /** The component's display name. */
  public static class DisplayNameColumn implements Column
  {
    public String getName() { return "Name"; }
    public Object getValue(BComponent component) { return component.getDisplayName(null); }
  }

  public ComponentTableModel() { this(new Column[0]); }
  public ComponentTableModel(Column[] columns) { this.columns = columns.clone(); }

  public synchronized void addRows(BComponent[] comps) { rows.addAll(Arrays.asList(comps)); updateTable(); }
  public synchronized void removeAllRows() { rows.clear(); updateTable(); }
  public synchronized int getRowCount() { return rows.size(); }
  public synchronized BComponent getComponentAt(int row) { return rows.get(row); }
  public synchronized BComponent[] getRows() { return rows.toArray(new BComponent[0]); }

  public int getColumnCount() { return columns.length; }
  public String getColumnName(int col) { return columns[col].getName(); }
  public Object getValueAt(int row, int col) { return columns[col].getValue(getComponentAt(row)); }

  private final Column[] columns;
  private final List<BComponent> rows = new ArrayList<>();
}
