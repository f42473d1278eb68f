// Stand-in for the host framework (com.tridium.report.grid): a grid of the rows of a BQL query.
package com.tridium.report.grid;

import java.util.*;
import javax.baja.collection.*;
import javax.baja.naming.*;
import javax.baja.report.grid.*;
import javax.baja.sys.*;
import javax.baja.util.BFormat;

/**
 * Resolves its query (e.g. "station:|slot:/|bql:select name, out from control:NumericPoint")
 * against the base: one row per row of the answer, one column per column selected. A row's
 * cells stand for the row's component: the row object, or, for a plain data row, the component
 * at its slotPath column.
 */
public class BBqlGrid extends BGrid
{
  public static final Property query = newProperty(0, BOrd.NULL, null);
  public BOrd getQuery() { return (BOrd)get(query); }
  public void setQuery(BOrd v) { set(query, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlGrid.class);

  public GridModel resolve(BObject base, Context cx)
  {
    List<BObject[]> cells = new ArrayList<>();
    List<OrdTarget> targets = new ArrayList<>();
    Column[] cols = new Column[0];
    if (!getQuery().isNull())
    {
      BITable<?> table = (BITable<?>)getQuery().get(base, cx);
      cols = table.getColumns().list();
      Column slotPath = table.getColumns().get("slotPath");
      TableCursor<?> c = table.cursor();
      while (c.next())
      {
        BObject[] row = new BObject[cols.length];
        for (int i = 0; i < cols.length; i++) row[i] = c.cell(cols[i]);
        cells.add(row);
        Object o = c.get();
        if (o instanceof BComponent) targets.add(new OrdTarget(((BComponent)o).getNavOrd(), (BComponent)o, base));
        else if (slotPath != null && c.cell(slotPath) != null) targets.add(BOrd.make("station:|" + c.cell(slotPath)).resolve(base, cx));
        else targets.add(null);
      }
    }
    Column[] columns = cols;
    return new GridModel()
    {
      public int getRowCount() { return cells.size(); }
      public int getColumnCount() { return columns.length; }
      public String getColumnName(int col) { return columns[col].getDisplayName(cx); }
      public BFormat getColumnFormat(int col) { return BFormat.make("%.%"); }
      public OrdTarget getTargetAt(int row, int col) { return targets.get(row); }
      public BObject getObjectAt(int row, int col) { return cells.get(row)[col]; }
    };
  }
}
