// Stand-in for the host framework (javax.baja.collection): the columns of a table.
package javax.baja.collection;

import java.util.*;

public class ColumnList
{
  public ColumnList(List<? extends Column> cols) { this.cols = new ArrayList<>(cols); }
  public int size() { return cols.size(); }
  public Column get(int i) { return cols.get(i); }
  public Column get(String name) { for (Column c : cols) if (c.getName().equals(name)) return c; return null; }
  public Column[] list() { return cols.toArray(new Column[0]); }
  public int indexOf(Column c) { return cols.indexOf(c); }
  protected void addColumn(Column c) { cols.add(c); }
  private final List<Column> cols;
}
