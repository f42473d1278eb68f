// Stand-in for the host framework (javax.baja.workbench.view), written from what the project calls.
package javax.baja.workbench.view;

import javax.baja.sys.*;
import javax.baja.workbench.BWbEditor;

/** A view that the Workbench opens on an object. */
public abstract class BWbView extends BWbEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);
}
