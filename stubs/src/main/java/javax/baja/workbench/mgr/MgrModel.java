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
    this.table = new BMgrTable(this);
  }

  public BAbstractManager getManager() { return manager; }
  public BMgrTable getTable() { return table; }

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

  /** The components of the container that are rows, in slot order. */
  public BComponent[] getRows()
  {
    List<BComponent> r = new ArrayList<>();
    if (target != null) collect(target, r);
    return r.toArray(new BComponent[0]);
  }

  void collect(BComponent container, List<BComponent> out)
  {
    for (BComponent kid : container.getChildComponents()) if (accept(kid)) out.add(kid);
  }

  /** The kinds of component that New offers. */
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  /** The kind of an existing row. */
  public MgrTypeInfo toType(BComponent comp) { return MgrTypeInfo.make(comp.getType().getTypeInfo()); }

  private final BAbstractManager manager;
  private final BMgrTable table;
  private MgrColumn[] columns;
  private BComponent target;
}
