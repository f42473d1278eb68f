// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/**
 * A widget: a component of the host's UI tree whose children are its widgets. It holds its
 * state and draws nothing. Widgets run from their making (their links and topics work), as the
 * host's UI runs the widgets that it shows.
 */
public abstract class BWidget extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean isEnabled() { return getEnabled(); }

  public static final Property visible = newProperty(0, true, null);
  public boolean getVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v, null); }
  public boolean isVisible() { return getVisible(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

  protected BWidget() { runOutsideStation(); }

  /** The widget that holds this one, or null. */
  public BWidget getParentWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  /** Only the null widget stands for "no widget". */
  public boolean isNull() { return false; }

  /** Moves a dynamic child slot ahead of the others. */
  public void reorderToTop(Property p)
  {
    java.util.List<Property> order = new java.util.ArrayList<>();
    order.add(p);
    for (Property x : getDynamicPropertiesArray()) if (x != p) order.add(x);
    reorder(order.toArray(new Property[0]));
  }

  public void repaint() {}
  public void relayout() {}
  public void requestFocus() {}

  /** The host's hook for framework calls by id; a widget answers none of them here. */
  public Object fw(int id, Object a, Object b, Object c, Object d) { return null; }
}
