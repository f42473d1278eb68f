// Stand-in for the host framework (com.tridium.report.grid): a component grid row of one component.
package com.tridium.report.grid;

import javax.baja.sys.*;

public class BSingleRow extends BCompGridRow
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSingleRow.class);
}
