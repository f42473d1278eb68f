// Stand-in for the host framework (javax.baja.ui): where a hyperlink goes, and the event that asked for it.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BWidgetEvent;

/** A request to go to an ord: where it opens and the event that asked for it. */
public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord) { this(ord, BHyperlinkMode.replace, null); }
  public HyperlinkInfo(BOrd ord, BWidgetEvent event) { this(ord, BHyperlinkMode.replace, event); }
  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode) { this(ord, mode, null); }
  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode, BWidgetEvent event) { this.ord = ord; this.mode = mode; this.event = event; }

  public BOrd getOrd() { return ord; }
  public BWidgetEvent getEvent() { return event; }
  public BHyperlinkMode getMode() { return mode; }
  public BInputEvent getInputEvent() { return event instanceof BInputEvent ? (BInputEvent)event : null; }
  public String toString() { return ord + " (" + mode + ")"; }

  private final BOrd ord;
  private final BHyperlinkMode mode;
  private final BWidgetEvent event;
}
