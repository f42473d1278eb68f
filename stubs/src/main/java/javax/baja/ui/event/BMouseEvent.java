// Stand-in for the host framework (javax.baja.ui.event): a press, release, move or click of the mouse at a point of a widget.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A mouse event: its id, position in the widget, button bits and clicks. */
public class BMouseEvent extends BInputEvent
{
  public static final int MOUSE_CLICKED = 500, MOUSE_PRESSED = 501, MOUSE_RELEASED = 502, MOUSE_MOVED = 503,
    MOUSE_ENTERED = 504, MOUSE_EXITED = 505, MOUSE_DRAGGED = 506, MOUSE_HOVER = 507;

  public BMouseEvent() { this(0, null, 0.0, 0.0, 0); }
  public BMouseEvent(int id, BWidget widget, double x, double y, int clickCount)
  {
    super(id, widget, 0);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
  }
  public BMouseEvent(int id, BWidget widget, int modifiers, double x, double y) { super(id, widget, modifiers); this.x = x; this.y = y; this.clickCount = 0; }
  /** Modifiers and a point in whole numbers: as the one above (callers of both forms pass plain ints). */
  public BMouseEvent(int id, BWidget widget, int modifiers, int x, int y) { this(id, widget, modifiers, (double)x, (double)y); }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  /** A press of the third (right) button asks for the popup menu. */
  public boolean isPopupTrigger() { return (getModifiers() & BUTTON3_DOWN_MASK) != 0; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;
  private final int clickCount;
}
