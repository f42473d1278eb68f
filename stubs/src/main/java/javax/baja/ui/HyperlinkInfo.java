// Stand-in for the host framework (javax.baja.ui): where a hyperlink goes, and the event that asked for it.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;

public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord) { this(ord, null); }
  public HyperlinkInfo(BOrd ord, BWidgetEvent event) { this.ord = ord; this.event = event; }
  public BOrd getOrd() { return ord; }
  public BWidgetEvent getEvent() { return event; }
  private final BOrd ord;
  private final BWidgetEvent event;
}
