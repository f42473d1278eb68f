// Stand-in for the host framework (javax.baja.ui.event), written from what the project calls.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A mouse event: its id, position in the widget and button bits. */
public class BMouseEvent extends BInputEvent
{
  public static final int MOUSE_CLICKED = 500, MOUSE_PRESSED = 501, MOUSE_RELEASED = 502, MOUSE_MOVED = 503,
    MOUSE_ENTERED = 504, MOUSE_EXITED = 505, MOUSE_DRAGGED = 506, MOUSE_HOVER = 507;

  public BMouseEvent() { this(0, null, 0, 0, 0); }
  public BMouseEvent(int id, BWidget widget, int modifiers, double x, double y) { super(id, widget, modifiers); this.x = x; this.y = y; }

  public double getX() { return x; }
  public double getY() { return y; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;
}
