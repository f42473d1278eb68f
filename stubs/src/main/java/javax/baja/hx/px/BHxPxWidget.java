// Stand-in for the host framework (javax.baja.hx.px), written from what the project calls.
package javax.baja.hx.px;

import javax.baja.hx.HxOp;
import javax.baja.sys.*;

/** Writes a Px widget into a browser page (hx): the agent of the widget's type for the browser. */
public class BHxPxWidget extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxWidget.class);

  /** Writes what the widget shares with every widget (nothing more here). */
  public void write(HxOp op) throws Exception {}
  public MouseEventCommand getMouseEventHandler() { return new MouseEventCommand(); }
}
