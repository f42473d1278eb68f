// Stand-in for the host framework (javax.baja.ui.event): a key pressed, released or typed in a widget.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A key event: its id, the key's code (java.awt.event.KeyEvent's VK_ codes) and modifiers. */
public class BKeyEvent extends BInputEvent
{
  public static final int KEY_PRESSED = 401, KEY_RELEASED = 402, KEY_TYPED = 400;

  public BKeyEvent() { this(0, null, 0, 0); }
  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode) { super(id, widget, modifiers); this.keyCode = keyCode; }

  public int getKeyCode() { return keyCode; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  private final int keyCode;
}
