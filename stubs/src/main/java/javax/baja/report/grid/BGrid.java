// Stand-in for the host framework (javax.baja.report.grid): a report grid, a component that resolves to rows and columns.
package javax.baja.report.grid;

import javax.baja.agent.AgentList;
import javax.baja.sys.*;

/** A grid resolves, against a base object, to its model. The host's grid views serve every grid. */
public abstract class BGrid extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGrid.class);

  /** The grid's rows and columns, with ords resolved against the base. */
  public abstract GridModel resolve(BObject base, Context cx);

  /** The registered agents, then the host's own grid views: the grid table and the label pane. */
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    list.add("report:GridTable");
    list.add("report:GridLabelPane");
    return list;
  }
}
