// Stand-in for the host framework (javax.baja.report.grid): the rows and columns that a grid resolves to.
package javax.baja.report.grid;

import java.util.*;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.*;
import javax.baja.util.BFormat;

/**
 * A grid's cells: for each row and column the object shown (getObjectAt), the target that the
 * cell stands for (getTargetAt), and each column's name and format.
 */
public abstract class GridModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract BFormat getColumnFormat(int col);
  public abstract OrdTarget getTargetAt(int row, int col);
  public abstract BObject getObjectAt(int row, int col);

  /** The components that the cells' targets are in, each once, in row order. */
  public BComponent[] getComponents()
  {
    Set<BComponent> r = new LinkedHashSet<>();
    for (int row = 0; row < getRowCount(); row++)
      for (int col = 0; col < getColumnCount(); col++)
      {
        OrdTarget t = getTargetAt(row, col);
        BComponent c = t == null ? null : t.getComponent();
        if (c != null) r.add(c);
      }
    return r.toArray(new BComponent[0]);
  }
}
