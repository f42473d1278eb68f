// Stand-in for the host framework (javax.baja.ui.event): a scroll of a widget's view.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

public class BScrollEvent extends BWidgetEvent
{
  public BScrollEvent() { this(0, null); }
  public BScrollEvent(int id, BWidget widget) { super(id, widget); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollEvent.class);
}
