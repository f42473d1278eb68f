// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** The empty widget, a placeholder in a pane. */
public class BNullWidget extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullWidget.class);

  public boolean isNull() { return true; }
}
