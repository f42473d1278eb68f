// Stand-in for the host framework (javax.baja.ui.event): a press, release, move or click of the mouse at a point of a widget.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

public class BMouseEvent extends BWidgetEvent
{
  public static final int MOUSE_PRESSED = 1, MOUSE_RELEASED = 2, MOUSE_MOVED = 3, MOUSE_CLICKED = 4;

  public BMouseEvent() { this(0, null, 0, 0, 0); }
  public BMouseEvent(int id, BWidget widget, double x, double y, int clickCount)
  {
    super(id, widget);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;
  private final int clickCount;
}
