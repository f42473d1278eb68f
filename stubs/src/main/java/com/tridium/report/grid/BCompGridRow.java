// Stand-in for the host framework (com.tridium.report.grid): a row of a component grid.
package com.tridium.report.grid;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** A row stands for the component at its ord. */
public abstract class BCompGridRow extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompGridRow.class);
}
