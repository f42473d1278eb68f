// Stand-in for the host framework (javax.baja.workbench.mgr): the table of a manager's templates.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;

/** Shows the templates; it holds the user's selection of rows, and draws nothing. */
public class BTemplateTable extends BTableStandIn
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTemplateTable.class);

  public BTemplateTable() { this(null); }
  BTemplateTable(MgrTemplate template) { this.template = template; }

  public MgrTemplate getTemplate() { return template; }
  protected int getRowCount() { return template.getTemplates().length; }
  protected MgrController controller() { return template.getManager().getController(); }

  /** The template of the first selected row, or null. */
  public Object getSelectedObject()
  {
    int[] rows = getSelectedRows();
    return rows.length == 0 ? null : template.getTemplates()[rows[0]];
  }

  private final MgrTemplate template;
}
