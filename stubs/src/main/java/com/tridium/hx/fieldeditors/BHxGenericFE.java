// Stand-in for the host framework (com.tridium.hx.fieldeditors), written from what the project calls.
package com.tridium.hx.fieldeditors;

import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.sys.*;

/** The browser's writer of a field editor widget of a Px page: it writes, updates and saves it. */
public class BHxGenericFE extends BHxPxWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxGenericFE.class);

  public void write(int width, int height, HxOp op) throws Exception {}
  public void update(int width, int height, boolean forceUpdate, HxOp op) throws Exception {}
  public BObject save(HxOp op) throws Exception { return op.get(); }
}
