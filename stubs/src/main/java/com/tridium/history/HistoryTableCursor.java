// Stand-in for the host framework (com.tridium.history): walks the records of a history table.
package com.tridium.history;

import com.tridium.history.collection.PropertyColumn;
import javax.baja.collection.*;
import javax.baja.nre.util.IFilter;
import javax.baja.sys.*;

/** The records of a cursor that the filter (if any) accepts, as rows of a table. */
public class HistoryTableCursor<T extends BIObject> implements TableCursor<T>
{
  public HistoryTableCursor(BITable<T> table, Cursor<? extends T> source, IFilter filter)
  {
    this.table = table;
    this.source = source;
    this.filter = filter;
  }

  public boolean next()
  {
    while (source.next())
    {
      T rec = source.get();
      if (filter == null || filter.accept(rec)) { current = rec; return true; }
    }
    current = null;
    return false;
  }

  public T get() { return current; }
  public BObject cell(Column c) { return cell(current, c); }
  public BITable<T> getTable() { return table; }
  public void close() { source.close(); }

  /** The value of a column in a row: through the column's property, else the row's property of its name. */
  static BObject cell(Object row, Column c)
  {
    if (c instanceof PropertyColumn) return ((PropertyColumn)c).get((BObject)row);
    return row instanceof BComplex ? ((BComplex)row).get(c.getName()) : null;
  }

  private final BITable<T> table;
  private final Cursor<? extends T> source;
  private final IFilter filter;
  private T current;
}
