// Stand-in for the host framework (javax.baja.workbench.mgr): the dialog in which new, added or matched rows are edited.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.SlotPath;
import javax.baja.sys.*;

/**
 * The rows of an edit: the user accepts them as they stand (nothing is drawn). On commit each
 * row's cells are saved into its component, and a component that is not yet in the station is
 * added to the container that the manager is loaded with, under the row's name, else its default
 * name made unique.
 */
public class MgrEdit
{
  public MgrEdit(BAbstractManager manager) { this.manager = manager; }

  public void addRow(MgrEditRow row) { rows.add(row); row.edit = this; }
  /** The container that new components are added to: the one the manager is loaded with. */
  public BComponent getAddContainer() { return (BComponent)manager.getCurrentValue(); }
  public BAbstractManager getManager() { return manager; }
  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[0]); }

  /** The name, or the name with the first free number after it, that no child of the container and no other row has. */
  public String getUniqueName(MgrEditRow row, String name)
  {
    BComponent container = getAddContainer();
    String base = SlotPath.escape(name);
    for (int i = 0; ; i++)
    {
      String n = i == 0 ? base : base + i;
      boolean taken = container != null && container.get(n) != null;
      for (MgrEditRow r : rows) if (r != row && n.equals(r.getName())) taken = true;
      if (!taken) return n;
    }
  }

  public BComponent[] commit() throws Exception
  {
    List<BComponent> done = new ArrayList<>();
    List<MgrEditRow> added = new ArrayList<>();
    for (MgrEditRow row : rows)
    {
      BComponent target = row.getTarget();
      for (java.util.Map.Entry<MgrColumn, BValue> cell : row.getCells().entrySet())
        if (cell.getKey().isEditable()) cell.getKey().save(target, cell.getValue());
      if (target.getParent() == null) added.add(row);
      done.add(target);
    }
    if (!added.isEmpty()) manager.getModel().addInstances(added.toArray(new MgrEditRow[0]), null);
    return done.toArray(new BComponent[0]);
  }

  private final BAbstractManager manager;
  private final List<MgrEditRow> rows = new ArrayList<>();
}
