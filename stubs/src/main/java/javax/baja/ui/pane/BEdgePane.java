// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A pane with a widget on each of its edges and one in its centre; it holds them and draws nothing. */
public class BEdgePane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);

  public BEdgePane() {}
  public BEdgePane(BWidget top, BWidget bottom, BWidget left, BWidget right, BWidget center)
  {
    if (top != null) add("top", top);
    if (bottom != null) add("bottom", bottom);
    if (left != null) add("left", left);
    if (right != null) add("right", right);
    if (center != null) add("center", center);
  }
}
