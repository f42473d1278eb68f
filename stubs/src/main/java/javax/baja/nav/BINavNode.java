// Stand-in for the host framework (javax.baja.nav), written from what the project calls.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BIObject;
import javax.baja.sys.BIcon;

/** A node of the navigation tree: its name, icon, ord and children. */
public interface BINavNode extends BIObject
{
  String getNavName();
  BIcon getNavIcon();
  BOrd getNavOrd();
  BINavNode[] getNavChildren();
  BINavNode getNavChild(String name);
}
