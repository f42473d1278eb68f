// Stand-in for the host framework (javax.baja.collection): walks the rows of a table.
package javax.baja.collection;

import javax.baja.sys.*;

public interface TableCursor<T extends BIObject> extends Cursor<T>
{
  BObject cell(Column c);
  BITable<T> getTable();
}
