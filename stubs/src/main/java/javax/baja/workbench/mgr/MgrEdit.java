// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import java.util.*;
import javax.baja.naming.SlotPath;
import javax.baja.sys.*;

/**
 * An edit of rows (existing ones, or new ones that New made): each column loads its value for
 * each row; committing saves the values edited back, and adds the new rows to the managed
 * component under the names given.
 */
public class MgrEdit
{
  MgrEdit(MgrModel model, BComponent[] targets, boolean added)
  {
    this.model = model;
    this.added = added;
    for (BComponent t : targets) rows.add(new MgrEditRow(this, t));
    MgrColumn[] cols = model.getColumns();
    values = new BValue[rows.size()][cols.length];
    for (int r = 0; r < rows.size(); r++)
      for (int c = 0; c < cols.length; c++) values[r][c] = cols[c].load(rows.get(r));
  }

  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[0]); }
  public BValue getValue(int row, int col) { return values[row][col]; }
  public void setValue(int row, int col, BValue v) { values[row][col] = v; }

  /** The name, or the name with the first free number added, that no child of the managed component and no other row of the edit has. */
  public String getUniqueName(MgrEditRow row, String name)
  {
    String base = SlotPath.escape(name);
    for (int i = 0; ; i++)
    {
      String n = i == 0 ? base : base + i;
      if (model.getTarget().get(n) != null) continue;
      boolean taken = false;
      for (int r = 0; r < rows.size(); r++)
        if (rows.get(r) != row && values[r] != null && values[r].length > 0 && values[r][0] != null && n.equals(values[r][0].toString())) taken = true;
      if (!taken) return n;
    }
  }

  /** Saves the values into the rows, and adds the new rows. */
  public void commit(Context cx) throws Exception
  {
    MgrColumn[] cols = model.getColumns();
    for (int r = 0; r < rows.size(); r++)
    {
      MgrEditRow row = rows.get(r);
      for (int c = 0; c < cols.length; c++) if (!(cols[c] instanceof MgrColumn.Name)) cols[c].save(row, values[r][c], cx);
      String name = null;
      for (int c = 0; c < cols.length; c++) if (cols[c] instanceof MgrColumn.Name) name = values[r][c].toString();
      if (added) model.getTarget().add(name, row.getTarget(), cx);
      else if (name != null && !name.equals(row.getTarget().getName())) model.getTarget().rename(row.getTarget().getPropertyInParent(), name, cx);
    }
  }

  private final MgrModel model;
  private final boolean added;
  private final List<MgrEditRow> rows = new ArrayList<>();
  private final BValue[][] values;
}
