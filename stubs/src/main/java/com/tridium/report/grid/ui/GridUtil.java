// Stand-in for the host framework (com.tridium.report.grid.ui): helpers of the grid views.
package com.tridium.report.grid.ui;

import javax.baja.naming.*;
import javax.baja.report.grid.GridModel;
import javax.baja.sys.Context;

public final class GridUtil
{
  private GridUtil() {}

  /** The status line of a cell: its column's name and its text, and where its row links to (when the view has a hyperlink). */
  public static String getSummary(GridModel model, int row, int col, BOrd hyperlink, boolean html, Context cx)
  {
    String s = model.getColumnName(col) + ": " + model.getColumnFormat(col).format(model.getObjectAt(row, col), cx);
    OrdTarget t = model.getTargetAt(row, col);
    if (hyperlink != null && !hyperlink.isNull() && t != null && t.getComponent() != null) s += " (" + t.getComponent().getNavOrd() + ")";
    return s;
  }
}
