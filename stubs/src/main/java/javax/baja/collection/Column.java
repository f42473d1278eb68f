// Stand-in for the host framework (javax.baja.collection): a column of a table.
package javax.baja.collection;

import javax.baja.sys.*;

public interface Column
{
  String getName();
  default String getDisplayName(Context cx) { return getName(); }
  default Type getType() { return BValue.TYPE; }
  default int getFlags() { return 0; }
  default BFacets getFacets() { return BFacets.NULL; }
}
