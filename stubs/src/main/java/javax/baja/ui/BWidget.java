// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.sys.*;
import javax.baja.ui.event.BMouseEvent;

/**
 * A widget: a component of the host's UI tree whose children are its widgets. It holds its
 * state and draws nothing. Widgets run from their making (their links and topics work), as the
 * host's UI runs the widgets that it shows.
 */
public class BWidget extends BComponent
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

  public static final Property layout = newProperty(0, BLayout.NULL, null);
  public BLayout getLayout() { return (BLayout)get(layout); }
  public void setLayout(BLayout v) { set(layout, v, null); }

  /** Each mouse event that the widget gets. */
  public static final Topic mouseEvent = newTopic(0, null);

  public BWidget() { runOutsideStation(); }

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

  /**
   * Does nothing in this stub, unlike the host framework, where it asks for the widget to be
   * painted again.
   */
  public void repaint() {}
  /**
   * Does nothing in this stub, unlike the host framework, which moves the keyboard focus to this
   * widget.
   */
  public void requestFocus() {}

////////////////////////////////////////////////////////////////
// Bounds and layout (reckoned as the widgets compute them; nothing is drawn)
////////////////////////////////////////////////////////////////

  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }
  public void setBounds(double x, double y, double width, double height) { this.x = x; this.y = y; this.width = width; this.height = height; }
  public void setSize(double width, double height) { setBounds(x, y, width, height); }
  public boolean contains(double px, double py) { return px >= 0 && py >= 0 && px < width && py < height; }

  public void computePreferredSize() {}
  public void setPreferredSize(double w, double h) { prefWidth = w; prefHeight = h; }
  public double getPreferredWidth() { return prefWidth; }
  public double getPreferredHeight() { return prefHeight; }

  /** Places the child widgets; a plain widget leaves them where they are. */
  public void doLayout(BWidget[] kids) {}
  /** Lays the widget out now (the stand-in has no later layout pass). */
  public void layout() { doLayout(getChildWidgets()); }
  public void relayout() { layout(); }
  public void relayoutSync() { layout(); }

  public void paint(Graphics g) {}
  public void animate() {}

  /** Removes the dynamic child widgets. */
  public void removeAll() { for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BWidget) remove(p); }

  /** The child widgets, in slot order. */
  public BWidget[] getChildWidgets() { return getChildren(BWidget.class); }

  /** The topmost visible child that holds the point. */
  public BWidget childAt(Point pt)
  {
    BWidget[] kids = getChildWidgets();
    for (int i = kids.length - 1; i >= 0; i--)
      if (kids[i].isVisible() && kids[i].contains(pt.x - kids[i].getX(), pt.y - kids[i].getY())) return kids[i];
    return null;
  }
  /** The point in the child's coordinates; the point given is changed. */
  public Point translateToChild(BWidget child, Point pt) { pt.x -= child.getX(); pt.y -= child.getY(); return pt; }
  /** The point of the child in this widget's coordinates; the point given is changed. */
  public Point translateFromChild(BWidget child, Point pt) { pt.x += child.getX(); pt.y += child.getY(); return pt; }

////////////////////////////////////////////////////////////////
// Shell and bindings
////////////////////////////////////////////////////////////////

  /** The shell that shows the widget: the nearest shell above it, or null. */
  public BWidgetShell getShell()
  {
    for (BComplex c = this; c != null; c = c.getParent()) if (c instanceof BWidgetShell) return (BWidgetShell)c;
    return null;
  }

  /** The bindings of the widget, its binding children. */
  public BBinding[] getBindings() { return getChildren(BBinding.class); }

  /** Runs the action, then tells the widget's bindings. */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    BValue r = super.invoke(a, arg, cx);
    for (BBinding b : getBindings()) b.invokedOnWidget(a, arg, cx);
    return r;
  }

  /** Fires the topic, then tells the widget's bindings. */
  public void fire(Topic t, BValue event, Context cx)
  {
    super.fire(t, event, cx);
    for (BBinding b : getBindings()) b.firedOnWidget(t, event, cx);
  }
  /** Called when a binding of the widget has been bound or its target has changed. */
  public void bindingsChanged() {}

////////////////////////////////////////////////////////////////
// Input
////////////////////////////////////////////////////////////////

  public boolean receiveInputEvents() { return false; }
  public void mousePressed(BMouseEvent e) {}
  public void mouseReleased(BMouseEvent e) {}
  public void mouseEntered(BMouseEvent e) {}
  public void mouseExited(BMouseEvent e) {}
  public void mouseMoved(BMouseEvent e) {}
  public void mouseHover(BMouseEvent e) {}
  public void mouseDragged(BMouseEvent e) {}
  public void keyPressed(javax.baja.ui.event.BKeyEvent e) {}
  public void keyReleased(javax.baja.ui.event.BKeyEvent e) {}
  public void keyTyped(javax.baja.ui.event.BKeyEvent e) {}

  /** Whether the widget takes the focus as the user tabs through the window. */
  public boolean isFocusTraversable() { return focusTraversable; }
  public void setFocusTraversable(boolean v) { focusTraversable = v; }

  /** The host's input system gives the widget a mouse event: it fires mouseEvent, then calls the handler of the event's id. */
  public void dispatchMouseEvent(BMouseEvent e)
  {
    fire(mouseEvent, e, null);
    switch (e.getId())
    {
      case BMouseEvent.MOUSE_PRESSED: mousePressed(e); break;
      case BMouseEvent.MOUSE_RELEASED: mouseReleased(e); break;
      case BMouseEvent.MOUSE_ENTERED: mouseEntered(e); break;
      case BMouseEvent.MOUSE_EXITED: mouseExited(e); break;
      case BMouseEvent.MOUSE_MOVED: mouseMoved(e); break;
      case BMouseEvent.MOUSE_HOVER: mouseHover(e); break;
      case BMouseEvent.MOUSE_DRAGGED: mouseDragged(e); break;
      default: break;
    }
  }

  /** Sets the cursor shown over the widget, and answers the one it had. */
  public MouseCursor setMouseCursor(MouseCursor c) { MouseCursor old = cursor; cursor = c; return old; }
  public MouseCursor getMouseCursor() { return cursor; }

  /** The host's hook for framework calls by id; a widget answers none of them here. */
  public Object fw(int id, Object a, Object b, Object c, Object d) { return null; }

  private double x, y, width, height, prefWidth, prefHeight;
  private MouseCursor cursor = MouseCursor.normal;
  private boolean focusTraversable = true;
}
