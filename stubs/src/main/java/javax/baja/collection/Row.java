// Stand-in for the host framework (javax.baja.collection), written from what the project calls.
package javax.baja.collection;

import javax.baja.sys.*;

/** One row of a random-access table: the object of the row and its cells. */
public interface Row<T extends BIObject>
{
  T rowObject();
  BObject cell(Column c);
}
