// Stand-in for the host framework (javax.baja.workbench): the Workbench window, which shows one ord at a time.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.HyperlinkInfo;

/** The widgets under it are its views and editors; a hyperlink makes its ord the active one. */
public class BWbShell extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  public BWbShell() { this(BOrd.NULL); }
  public BWbShell(BOrd activeOrd) { this.activeOrd = activeOrd; }

  /** The ord of what the shell shows. */
  public BOrd getActiveOrd() { return activeOrd; }

  public void hyperlink(BOrd ord) { activeOrd = ord; }
  public void hyperlink(HyperlinkInfo info) { hyperlink(info.getOrd()); }

  private volatile BOrd activeOrd;
}
