// Stand-in for the host framework (javax.baja.collection): rows of objects with columns.
package javax.baja.collection;

import javax.baja.sys.*;

public interface BITable<T extends BIObject> extends BIObject
{
  TableCursor<T> cursor();
  ColumnList getColumns();
  default BFacets getTableFacets() { return BFacets.NULL; }
}
