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
  public MgrEdit(BAbstractManager manager, String title) { this(manager); }

  public void addRow(MgrEditRow row) { rows.add(row); row.edit = this; }
  /** A row of a new component of the kind chosen in the Add dialog, for the discovered object. */
  public MgrEditRow addRow(Object discovery, MgrTypeInfo[] types) throws Exception
  {
    MgrTypeInfo type = types[Math.min(manager.getController().add.getAddType(), types.length - 1)];
    MgrEditRow row = new MgrEditRow(manager.getModel().newInstance(type), type);
    addRow(row);
    return row;
  }
  public int getRowCount() { return rows.size(); }
  /** Shows the edit dialog; the user accepts the rows as they stand, and they are committed. */
  public javax.baja.ui.CommandArtifact invoke(Context cx) throws Exception { return commit(); }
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

  public javax.baja.ui.CommandArtifact commit() throws Exception
  {
    List<MgrEditRow> added = new ArrayList<>();
    for (MgrEditRow row : rows)
    {
      row.commit(null);
      if (row.getTarget().getParent() == null) added.add(row);
    }
    if (!added.isEmpty()) manager.getModel().addInstances(added.toArray(new MgrEditRow[0]), null);
    return null;
  }

  private final BAbstractManager manager;
  private final List<MgrEditRow> rows = new ArrayList<>();
}
