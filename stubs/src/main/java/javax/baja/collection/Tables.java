// Stand-in for the host framework (javax.baja.collection), written from what the project calls.
package javax.baja.collection;

import java.util.*;
import javax.baja.sys.*;

/** Table helpers. */
public final class Tables
{
  private Tables() {}

  /** The table itself if its rows can be read by index, else a copy of its rows and cells. */
  @SuppressWarnings("unchecked")
  public static <T extends BIObject> BIRandomAccessTable<T> slurp(BITable<T> table)
  {
    if (table instanceof BIRandomAccessTable) return (BIRandomAccessTable<T>)table;
    ColumnList cols = table.getColumns();
    BListTable copy = new BListTable(Arrays.asList(cols.list()), table.getTableFacets());
    try (TableCursor<T> c = table.cursor())
    {
      while (c.next())
      {
        BObject[] cells = new BObject[cols.size()];
        for (int i = 0; i < cells.length; i++) cells[i] = c.cell(cols.get(i));
        copy.addRow(c.get(), cells);
      }
    }
    return (BIRandomAccessTable<T>)(BIRandomAccessTable<?>)copy;
  }
}
