// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** A center widget with widgets on its top, bottom, left and right edges. */
public class BEdgePane extends BPane
{
  public static final Property top = newProperty(0, new BNullWidget(), null);
  public BWidget getTop() { return (BWidget)get(top); }
  public void setTop(BWidget v) { set(top, v, null); }

  public static final Property bottom = newProperty(0, new BNullWidget(), null);
  public BWidget getBottom() { return (BWidget)get(bottom); }
  public void setBottom(BWidget v) { set(bottom, v, null); }

  public static final Property left = newProperty(0, new BNullWidget(), null);
  public BWidget getLeft() { return (BWidget)get(left); }
  public void setLeft(BWidget v) { set(left, v, null); }

  public static final Property right = newProperty(0, new BNullWidget(), null);
  public BWidget getRight() { return (BWidget)get(right); }
  public void setRight(BWidget v) { set(right, v, null); }

  public static final Property center = newProperty(0, new BNullWidget(), null);
  public BWidget getCenter() { return (BWidget)get(center); }
  public void setCenter(BWidget v) { set(center, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);

  public BEdgePane() {}
  public BEdgePane(BWidget center) { setCenter(center); }
  /** The widgets on the edges and in the centre; null leaves a place empty. */
  public BEdgePane(BWidget top, BWidget bottom, BWidget left, BWidget right, BWidget center)
  {
    if (top != null) setTop(top);
    if (bottom != null) setBottom(bottom);
    if (left != null) setLeft(left);
    if (right != null) setRight(right);
    if (center != null) setCenter(center);
  }
}
