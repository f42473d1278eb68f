// Stand-in for the host framework (javax.baja.collection): one row of a random-access table.
package javax.baja.collection;

import javax.baja.sys.*;

public interface Row<T extends BIObject>
{
  /** The object of the row. */
  T rowObject();
  /** The row's cell in the column. */
  BObject cell(Column c);

  static <T extends BIObject> Row<T> of(BIRandomAccessTable<T> table, T object, int row)
  {
    return new Row<T>()
    {
      public T rowObject() { return object; }
      public BObject cell(Column c) { return table.get(row, c); }
    };
  }
}
