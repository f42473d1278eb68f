// Stand-in for the host framework (javax.baja.ui.event), written from what the project calls.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** An event of the user's input (mouse or keys), with its modifier bits. */
public class BInputEvent extends BWidgetEvent
{
  public static final int BUTTON1_DOWN_MASK = 1 << 10, BUTTON2_DOWN_MASK = 1 << 11, BUTTON3_DOWN_MASK = 1 << 12;

  public BInputEvent() { this(0, null, 0); }
  public BInputEvent(int id, BWidget widget, int modifiers) { super(id, widget); this.modifiers = modifiers; }

  public int getModifiers() { return modifiers; }
  public boolean isButton1Down() { return (modifiers & BUTTON1_DOWN_MASK) != 0; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInputEvent.class);

  private final int modifiers;
}
