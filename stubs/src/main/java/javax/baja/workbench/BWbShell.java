// Stand-in for the host framework (javax.baja.workbench): the Workbench window, which shows one ord at a time.
package javax.baja.workbench;

import com.tridium.fox.sys.BFoxSession;
import java.util.*;
import javax.baja.naming.*;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.workbench.view.BWbView;

/**
 * A Workbench window: it shows its active view (a child widget) and reaches the station through
 * its Fox session. A hyperlink makes its ord the active one and is kept in the shell's history;
 * the stand-in opens no new view for it.
 */
public class BWbShell extends BWidgetShell implements BIHyperlinkShell
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  /** A shell opens its Fox session with the running station. */
  public BWbShell() { BFoxSession.connect(); }
  /** A shell showing the ord. */
  public BWbShell(BOrd activeOrd) { this(); this.activeOrd = activeOrd; }

  /** The shell above the widget, or null. */
  public static BWbShell getWbShell(BWidget w)
  {
    for (BComplex c = w; c != null; c = c.getParent()) if (c instanceof BWbShell) return (BWbShell)c;
    return null;
  }

  /** The Workbench application. */
  public static Application getApplication() { return APPLICATION; }

  /** The Workbench application: its session with the station. */
  public static class Application
  {
    public BISession getSession() { return BFoxSession.connect(); }
  }

  /** The Fox session with the running station. */
  public BISession getSession() { return BFoxSession.connect(); }

  /** Shows the view as the active one. */
  public void setActiveView(BWbView view)
  {
    if (get("view") != null) remove("view");
    add("view", view);
  }
  public BWbView getActiveView() { BValue v = get("view"); return v instanceof BWbView ? (BWbView)v : null; }

  /** The ord last hyperlinked to; before any, the nav ord of the active view's value. */
  public BOrd getActiveOrd()
  {
    if (activeOrd != null) return activeOrd;
    BWbView v = getActiveView();
    return v != null && v.getCurrentValue() instanceof BComponent ? ((BComponent)v.getCurrentValue()).getNavOrd() : BOrd.NULL;
  }
  public OrdTarget getActiveOrdTarget()
  {
    BWbView v = getActiveView();
    if (activeOrd == null && v != null && v.getCurrentValue() != null) return new OrdTarget(getActiveOrd(), v.getCurrentValue(), null);
    BISession s = getSession();
    return getActiveOrd().resolve(s == null ? null : s.asObject());
  }

  public void hyperlink(BOrd ord) { hyperlink(new HyperlinkInfo(ord)); }
  public void hyperlink(HyperlinkInfo info) { hyperlinks.add(info); activeOrd = info.getOrd(); }
  /** The hyperlinks asked of the shell, oldest first. */
  public List<HyperlinkInfo> getHyperlinks() { return new ArrayList<>(hyperlinks); }

  public BWbProfile getProfile() { return profile; }
  /**
   * Sets the shell up by the profile: a browser profile's default side bars that it allows are
   * added to the shell (and start with it).
   */
  public void setProfile(BWbProfile profile)
  {
    this.profile = profile;
    if (!(profile instanceof javax.baja.workbench.web.BWbWebProfile)) return;
    javax.baja.workbench.web.BWbWebProfile web = (javax.baja.workbench.web.BWbWebProfile)profile;
    for (javax.baja.workbench.sidebar.BIWbSideBar bar : web.getDefaultSideBars())
      if (web.hasSideBar(bar.asObject().getType().getTypeInfo())) add(null, (BValue)bar);
  }
  /** The side bars shown. */
  public javax.baja.workbench.sidebar.BWbSideBar[] getSideBars() { return getChildren(javax.baja.workbench.sidebar.BWbSideBar.class); }

  private static final Application APPLICATION = new Application();
  private final List<HyperlinkInfo> hyperlinks = new ArrayList<>();
  private BWbProfile profile = new BWbProfile();
  private volatile BOrd activeOrd;
}
