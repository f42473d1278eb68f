// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** Where a hyperlink opens: in place, in a new tab or in a new window. */
public final class BHyperlinkMode extends BFrozenEnum
{
  private BHyperlinkMode(int ordinal) { super(ordinal); }
  public static BHyperlinkMode make(int ordinal) { return (BHyperlinkMode)replace.getRange().get(ordinal, false); }
  public static BHyperlinkMode make(String tag) { return (BHyperlinkMode)replace.getRange().get(tag); }

  public static final BHyperlinkMode replace = new BHyperlinkMode(0), newTab = new BHyperlinkMode(1), newShell = new BHyperlinkMode(2);
  public static final BHyperlinkMode DEFAULT = replace;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHyperlinkMode.class);
}
