// Stand-in for the host framework (javax.baja.workbench.component.table): a table of components.
package javax.baja.workbench.component.table;

import javax.baja.sys.*;
import javax.baja.ui.table.BTable;

public class BComponentTable extends BTable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentTable.class);

  public BComponentTable() { this(new ComponentTableModel()); }
  public BComponentTable(ComponentTableModel model) { super(model); }

  public ComponentTableModel getComponentModel() { return (ComponentTableModel)getModel(); }
}
