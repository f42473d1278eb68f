// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's templates.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.ui.treetable.BTreeTable;

/** Shows the templates; it holds the user's selection of rows, and draws nothing. */
public class BTemplateTable extends BTreeTable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTemplateTable.class);

  public BTemplateTable() { this(null); }
  BTemplateTable(MgrTemplate template)
  {
    this.template = template;
    this.selection = new RowSelection(() -> template.getTemplates().length, () -> template.getManager().getController());
  }

  public MgrTemplate getTemplate() { return template; }

  public int[] getSelectedRows() { return selection.get(); }
  /** The user selects these rows (and only these). */
  public void select(int... rows) { selection.select(rows); }
  public void clearSelection() { selection.clear(); }

  /** The template of the first selected row, or null. */
  public Object getSelectedObject()
  {
    int[] rows = getSelectedRows();
    return rows.length == 0 ? null : template.getTemplates()[rows[0]];
  }

  private final MgrTemplate template;
  private final RowSelection selection;
}
