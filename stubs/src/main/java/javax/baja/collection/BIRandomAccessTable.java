// Stand-in for the host framework (javax.baja.collection): a table whose rows can be read by index.
package javax.baja.collection;

import javax.baja.sys.*;

public interface BIRandomAccessTable<T extends BIObject> extends BITable<T>
{
  int size();
  Row<T> get(int row);
  default BObject get(int row, Column c) { return null; }
}
