// Stand-in for the host framework (javax.baja.nav): a node of the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

public interface BINavNode extends BIObject
{
  String getNavName();
  String getNavDisplayName(Context cx);
  String getNavDescription(Context cx);
  BIcon getNavIcon();
  BOrd getNavOrd();
  boolean hasNavChildren();
  BINavNode getNavChild(String navName);
  BINavNode[] getNavChildren();
  BINavNode getNavParent();
  BINavNode resolveNavChild(String navName);
}
