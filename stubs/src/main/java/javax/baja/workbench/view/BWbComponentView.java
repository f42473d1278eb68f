// Stand-in for the host framework (javax.baja.workbench.view), written from what the project calls.
package javax.baja.workbench.view;

import javax.baja.sys.*;

/** A view on a component. */
public abstract class BWbComponentView extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);
}
