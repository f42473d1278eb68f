// Stand-in for the host framework (com.tridium.data), written from what the project calls.
package com.tridium.data;

import java.util.*;
import javax.baja.collection.*;
import javax.baja.sys.*;

/**
 * A table of plain data rows: how the answer of a query reaches a Workbench over its Fox
 * session, as copies of the cells of the station's table.
 */
public class BDataTable extends BObject implements BIRandomAccessTable<BDataRow>
{
  public BDataTable(BITable<?> from)
  {
    columns = from.getColumns();
    facets = from.getTableFacets();
    try (TableCursor<?> c = from.cursor())
    {
      while (c.next())
      {
        BObject[] cells = new BObject[columns.size()];
        for (int i = 0; i < cells.length; i++) cells[i] = c.cell(columns.get(i));
        rows.add(new BDataRow(columns, cells));
      }
    }
  }

  public ColumnList getColumns() { return columns; }
  public BFacets getTableFacets() { return facets; }
  public int size() { return rows.size(); }
  public Row<BDataRow> get(int row) { return Row.of(this, rows.get(row), row); }
  public BObject get(int row, Column c) { return rows.get(row).cell(c); }

  public TableCursor<BDataRow> cursor()
  {
    return new TableCursor<BDataRow>()
    {
      public boolean next() { return ++i < rows.size(); }
      public BDataRow get() { return rows.get(i); }
      public BObject cell(Column c) { return rows.get(i).cell(c); }
      public BITable<BDataRow> getTable() { return BDataTable.this; }
      int i = -1;
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataTable.class);

  private final ColumnList columns;
  private final BFacets facets;
  private final List<BDataRow> rows = new ArrayList<>();
}
