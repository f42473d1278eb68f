// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BInputEvent;

/** A request to go to an ord: where it opens and the input event that asked for it. */
public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord) { this(ord, BHyperlinkMode.replace, null); }
  public HyperlinkInfo(BOrd ord, BInputEvent event) { this(ord, BHyperlinkMode.replace, event); }
  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode) { this(ord, mode, null); }
  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode, BInputEvent event) { this.ord = ord; this.mode = mode; this.event = event; }

  public BOrd getOrd() { return ord; }
  public BHyperlinkMode getMode() { return mode; }
  public BInputEvent getInputEvent() { return event; }
  public String toString() { return ord + " (" + mode + ")"; }

  private final BOrd ord;
  private final BHyperlinkMode mode;
  private final BInputEvent event;
}
