// Stand-in for the host framework (javax.baja.workbench), written from what the project calls.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** How a Workbench shell is set up for its user: the home it goes to. */
public class BWbProfile extends BObject
{
  /** The home: the station's root, within the session. */
  public BOrd getHomeOrd() { return BOrd.make("station:|slot:/"); }
  /** The root of the navigation tree: the station's root, the one space of the stand-in's session. */
  public BOrd getNavRootOrd() { return BOrd.make("station:|slot:/"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbProfile.class);
}
