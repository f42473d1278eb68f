// Stand-in for the host framework (com.tridium.report.grid): a grid of components, one row each, with its columns.
package com.tridium.report.grid;

import javax.baja.agent.AgentList;
import javax.baja.naming.*;
import javax.baja.report.grid.*;
import javax.baja.sys.*;
import javax.baja.util.BFormat;

/**
 * Its rows (getRows: the BCompGridRow children) and its columns (the BCompGridColumn children),
 * with a template component that the columns' ords were picked from. A cell is the column's ord
 * resolved against the row's component, shown through the column's format.
 */
public class BComponentGrid extends BGrid
{
  public static final Property template = newProperty(0, BOrd.NULL, null);
  public BOrd getTemplate() { return (BOrd)get(template); }
  public void setTemplate(BOrd v) { set(template, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentGrid.class);

  public BCompGridRow[] getRows() { return getChildren(BCompGridRow.class); }
  public BCompGridColumn[] getColumns() { return getChildren(BCompGridColumn.class); }

  public GridModel resolve(BObject base, Context cx)
  {
    BCompGridRow[] rows = getRows();
    BCompGridColumn[] cols = getColumns();
    OrdTarget[] targets = new OrdTarget[rows.length];
    for (int i = 0; i < rows.length; i++) targets[i] = rows[i].getOrd().resolve(base, cx);
    return new GridModel()
    {
      public int getRowCount() { return rows.length; }
      public int getColumnCount() { return cols.length; }
      public String getColumnName(int col) { return cols[col].getDisplayName(); }
      public BFormat getColumnFormat(int col) { return cols[col].getFormat(); }
      public OrdTarget getTargetAt(int row, int col) { return targets[row]; }
      public BObject getObjectAt(int row, int col)
      {
        BOrd ord = cols[col].getOrd();
        return ord.isNull() ? targets[row].get() : ord.resolve(targets[row].get(), cx).get();
      }
    };
  }

  /** The host's grid views, and its component grid editor. */
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    list.add("report:ComponentGridEditor");
    return list;
  }
}
