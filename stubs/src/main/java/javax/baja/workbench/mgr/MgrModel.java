// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import java.util.*;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.util.BTitlePane;

/** What a manager shows: its columns, its rows (the children of the included types) and the types New makes. */
public class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name() }; }
  protected String makeTableTitle() { return manager.getType().getDisplayName(null); }
  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  /** The pane of the manager: its table under the table title. */
  public BWidget makePane() { return new BTitlePane(makeTableTitle(), table); }

  public BComponent getTarget() { return target; }
  public MgrColumn[] getColumns() { return columns.clone(); }
  public BComponent[] getRows() { return rows.toArray(new BComponent[0]); }
  public BMgrTable getTable() { return table; }

  void load(BComponent target)
  {
    this.target = target;
    columns = makeColumns();
    refreshRows();
  }

  void refreshRows()
  {
    rows.clear();
    if (target == null) return;
    for (BComponent c : target.getChildComponents())
      for (Type t : getIncludeTypes()) if (c.getType().is(t)) { rows.add(c); break; }
  }

  private final BAbstractManager manager;
  private final BMgrTable table = new BMgrTable(this);
  private BComponent target;
  private MgrColumn[] columns = new MgrColumn[0];
  private final List<BComponent> rows = new ArrayList<>();
}
