// Stand-in for the host framework (javax.baja.workbench.mgr): the rows of a manager's table.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.*;

/**
 * The model of a manager's table: its columns, and as rows the components in the container that
 * the manager is loaded with (read live). It knows the kinds of component that New makes.
 */
public abstract class MgrModel
{
  public MgrModel(BAbstractManager manager)
  {
    this.manager = manager;
  }

  public BAbstractManager getManager() { return manager; }
  public synchronized BMgrTable getTable() { if (table == null) table = makeTable(); return table; }
  /** Makes the model's table, when it is first asked for. */
  protected BMgrTable makeTable() { return new BMgrTable(this); }
  /** How deep under each row the table's components are kept subscribed. */
  public int getSubscribeDepth() { return 1; }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null)
    {
      columns = makeColumns();
      for (MgrColumn c : columns) c.setManager(manager);
    }
    return columns;
  }

  public void load(BComponent target) { this.target = target; getColumns(); }
  public BComponent getTarget() { return target; }

  /** Whether the component is a row of the table. */
  public boolean accept(BComponent comp) { return true; }
  /** The types of the container's components that are rows. */
  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }
  /** The type that the components New makes are of. */
  public Type getBaseNewType() { return BComponent.TYPE; }

  protected String makeTableTitle() { return manager.getType().getDisplayName(null); }
  /** The manager's pane: its table under the table's title. */
  public javax.baja.ui.BWidget makePane() { return new javax.baja.ui.util.BTitlePane(makeTableTitle(), getTable()); }

  /** The components of the container that are rows, in slot order. */
  public BComponent[] getRows()
  {
    List<BComponent> r = new ArrayList<>();
    if (target != null) collect(target, r);
    return r.toArray(new BComponent[0]);
  }

  void collect(BComponent container, List<BComponent> out)
  {
    for (BComponent kid : container.getChildComponents()) if (included(kid) && accept(kid)) out.add(kid);
  }

  private boolean included(BComponent comp)
  {
    for (Type t : getIncludeTypes()) if (comp.getType().is(t)) return true;
    return false;
  }

  /** The kinds of component that New offers. */
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  /**
   * Adds the new components of the edit's rows to its container, each under its row's name, else
   * its default name made unique; the row then holds the name it was added under.
   */
  public javax.baja.ui.CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception
  {
    for (MgrEditRow row : rows)
    {
      BComponent container = row.getEdit().getAddContainer();
      BComponent target = row.getTarget();
      String name = row.getName() != null ? row.getName()
        : javax.baja.naming.SlotPath.escape(row.getDefaultName() != null ? row.getDefaultName() : target.getType().getTypeName()) + "?";
      row.setName(container.add(name, target, cx).getName());
    }
    return null;
  }

  /** The kind of an existing row. */
  public MgrTypeInfo toType(BComponent comp) { return MgrTypeInfo.make(comp.getType().getTypeInfo()); }

  private final BAbstractManager manager;
  private BMgrTable table;
  private MgrColumn[] columns;
  private BComponent target;
}
