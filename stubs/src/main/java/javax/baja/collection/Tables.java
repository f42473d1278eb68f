// Stand-in for the host framework (javax.baja.collection): table helpers.
package javax.baja.collection;

import java.util.*;
import javax.baja.sys.*;

public final class Tables
{
  private Tables() {}

  /** The rows of the table (its cursor read to the end), held in memory and read by index. */
  public static <T extends BIObject> BIRandomAccessTable<T> slurp(BITable<T> table)
  {
    if (table instanceof BIRandomAccessTable) return (BIRandomAccessTable<T>)table;
    List<T> rows = new ArrayList<>();
    List<BObject[]> cells = new ArrayList<>();
    Column[] cols = table.getColumns().list();
    TableCursor<T> c = table.cursor();
    while (c.next())
    {
      rows.add(c.get());
      BObject[] r = new BObject[cols.length];
      for (int i = 0; i < cols.length; i++) r[i] = c.cell(cols[i]);
      cells.add(r);
    }
    return new Slurped<>(table, rows, cells);
  }

  private static final class Slurped<T extends BIObject> extends BObject implements BIRandomAccessTable<T>
  {
    Slurped(BITable<T> source, List<T> rows, List<BObject[]> cells) { this.source = source; this.rows = rows; this.cells = cells; }
    public int size() { return rows.size(); }
    public Row<T> get(int row) { return Row.of(this, rows.get(row), row); }
    public BObject get(int row, Column c) { int i = getColumns().indexOf(c); return i < 0 ? null : cells.get(row)[i]; }
    public ColumnList getColumns() { return source.getColumns(); }
    public BFacets getTableFacets() { return source.getTableFacets(); }
    public TableCursor<T> cursor()
    {
      return new TableCursor<T>()
      {
        public boolean next() { return ++i < rows.size(); }
        public T get() { return rows.get(i); }
        public BObject cell(Column c) { return Slurped.this.get(i, c); }
        public BITable<T> getTable() { return Slurped.this; }
        int i = -1;
      };
    }
    private final BITable<T> source;
    private final List<T> rows;
    private final List<BObject[]> cells;
  }
}
