// Stand-in for the host framework (javax.baja.workbench.view), written from what the project calls.
package javax.baja.workbench.view;

import javax.baja.sys.*;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;

/** Binds a view (its widget) to an object: each binding loads the target into the view. */
public class BWbViewBinding extends BBinding
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbViewBinding.class);

  public void targetChanged()
  {
    BWidget w = getWidget();
    if (w instanceof BWbView && isBound()) ((BWbView)w).loadValue(get());
  }
}
