// Stand-in for the host framework (javax.baja.ui.shape), written from what the project calls.
package javax.baja.ui.shape;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A drawn shape on a Px page. */
public class BShape extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BShape.class);
}
