// Stand-in for the host framework (javax.baja.workbench.mgr): one row of a manager's edit dialog.
package javax.baja.workbench.mgr;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.sys.*;

/** The component that is made or matched, its name, and the cell values to save into it. */
public class MgrEditRow
{
  public MgrEditRow(BComponent target, MgrTypeInfo type) { this.target = target; this.type = type; }

  public BComponent getTarget() { return target; }
  public MgrTypeInfo getType() { return type; }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDefaultName() { return defaultName; }
  public void setDefaultName(String name) { this.defaultName = name; }

  public BValue getCell(MgrColumn col) { return cells.get(col); }
  public void setCell(MgrColumn col, BValue value) { cells.put(col, value); }
  public Map<MgrColumn, BValue> getCells() { return cells; }

  /** Saves the cells of the editable columns into the component, through each column's save. */
  public void commit(Context cx) throws Exception
  {
    for (Map.Entry<MgrColumn, BValue> cell : cells.entrySet())
      if (cell.getKey().isEditable()) cell.getKey().save(this, cell.getValue(), cx);
  }

  /** The edit that the row belongs to. */
  public MgrEdit getEdit() { return edit; }
  /** The cell of the manager's column of that index. */
  public BValue getCell(int col) { return getCell(column(col)); }
  public void setCell(int col, BValue value) { setCell(column(col), value); }
  private MgrColumn column(int col) { return edit.getManager().getModel().getColumns()[col]; }

  private final BComponent target;
  private final MgrTypeInfo type;
  private String name;
  private String defaultName;
  MgrEdit edit;
  private final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
}
