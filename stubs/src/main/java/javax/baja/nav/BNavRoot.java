// Stand-in for the host framework (javax.baja.nav): the root of the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** Its one child is the running station (the one space of the stand-in's session). */
public final class BNavRoot extends BObject implements BINavNode
{
  private BNavRoot() {}
  public static final BNavRoot INSTANCE = new BNavRoot();

  public String getNavName() { return "root"; }
  public String getNavDisplayName(Context cx) { return "My Network"; }
  public String getNavDescription(Context cx) { return null; }
  public BIcon getNavIcon() { return BIcon.std("network.png"); }
  public BOrd getNavOrd() { return BOrd.make("local:"); }
  public boolean hasNavChildren() { return Sys.getStation() != null; }
  public BINavNode getNavChild(String navName) { BStation s = Sys.getStation(); return s != null && navName.equals(s.getNavName()) ? s : null; }
  public BINavNode[] getNavChildren() { BStation s = Sys.getStation(); return s == null ? new BINavNode[0] : new BINavNode[] { s }; }
  public BINavNode getNavParent() { return null; }
  public BINavNode resolveNavChild(String navName) { return getNavChild(navName); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNavRoot.class);
}
