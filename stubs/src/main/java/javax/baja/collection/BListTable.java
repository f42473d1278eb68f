// Stand-in for the host framework (javax.baja.collection): a table held in memory.
package javax.baja.collection;

import java.util.*;
import javax.baja.sys.*;

/** Rows of objects, with one cell per column in each row. */
public class BListTable extends BObject implements BIRandomAccessTable<BIObject>
{
  public BListTable(List<? extends Column> columns) { this.columns = new ColumnList(columns); }
  public BListTable(List<? extends Column> columns, BFacets tableFacets) { this(columns); this.tableFacets = tableFacets; }

  public void addRow(BIObject row, BObject[] cells) { rows.add(row); this.cells.add(cells); }
  public int size() { return rows.size(); }
  public Row<BIObject> get(int row) { return Row.of(this, rows.get(row), row); }
  public BObject get(int row, Column c) { return cells.get(row)[columns.indexOf(c)]; }
  public ColumnList getColumns() { return columns; }
  public BFacets getTableFacets() { return tableFacets; }

  public TableCursor<BIObject> cursor()
  {
    return new TableCursor<BIObject>()
    {
      public boolean next() { return ++i < rows.size(); }
      public BIObject get() { return rows.get(i); }
      public BObject cell(Column c) { return BListTable.this.get(i, c); }
      public BITable<BIObject> getTable() { return BListTable.this; }
      int i = -1;
    };
  }

  /** A column with a name, a display name and a type. */
  public static class Col implements Column
  {
    public Col(String name, String display, Type type) { this.name = name; this.display = display; this.type = type; }
    public String getName() { return name; }
    public String getDisplayName(Context cx) { return display; }
    public Type getType() { return type; }
    public String toString() { return name; }
    private final String name, display;
    private final Type type;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListTable.class);
  private final ColumnList columns;
  private BFacets tableFacets = BFacets.NULL;
  private final List<BIObject> rows = new ArrayList<>();
  private final List<BObject[]> cells = new ArrayList<>();
}
