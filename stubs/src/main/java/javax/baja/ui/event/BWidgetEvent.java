// Stand-in for the host framework (javax.baja.ui.event), written from what the project calls.
package javax.baja.ui.event;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** An event of a widget, with its id, as fired on a topic. */
public class BWidgetEvent extends BValue
{
  public BWidgetEvent() { this(0, null); }
  public BWidgetEvent(int id, BWidget widget) { this.id = id; this.widget = widget; }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetEvent.class);

  private final int id;
  private final BWidget widget;
}
