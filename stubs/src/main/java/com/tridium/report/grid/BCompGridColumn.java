// Stand-in for the host framework (com.tridium.report.grid): a column of a component grid.
package com.tridium.report.grid;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.util.BFormat;

/** A column shows, for each row, the object at its ord (relative to the row's component) through its format. */
public class BCompGridColumn extends BComponent
{
  public static final Property displayName = newProperty(0, "", null);
  public String getDisplayName() { return getString(displayName); }
  public void setDisplayName(String v) { setString(displayName, v, null); }

  public static final Property format = newProperty(0, BFormat.make("%.%"), null);
  public BFormat getFormat() { return (BFormat)get(format); }
  public void setFormat(BFormat v) { set(format, v, null); }

  public static final Property ord = newProperty(0, BOrd.make("slot:"), null);
  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompGridColumn.class);
}
