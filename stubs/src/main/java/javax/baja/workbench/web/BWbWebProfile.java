// Stand-in for the host framework (javax.baja.workbench.web): the profile of a Workbench run in a browser.
package javax.baja.workbench.web;

import javax.baja.agent.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.*;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BIWbSideBar;

/**
 * Sets up the shell it is made for: which side bars it may show and which it opens at first,
 * which views it offers on an object, and its locator bar. The host's profile allows every side
 * bar and view, opens none, and makes a locator bar.
 */
public class BWbWebProfile extends BWbProfile
{
  public BWbWebProfile() {}
  public BWbWebProfile(BWbShell shell) { this.shell = shell; }

  public BWbShell getShell() { return shell; }

  public boolean hasSideBar(TypeInfo info) { return true; }
  public BIWbSideBar[] getDefaultSideBars() { return new BIWbSideBar[0]; }
  public boolean hasView(BObject obj, AgentInfo agent) { return true; }
  /** The bar that shows and edits the active ord, or null for none. */
  public BWbLocatorBar makeLocatorBar() { return new BWbLocatorBar(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbWebProfile.class);

  private BWbShell shell;
}
