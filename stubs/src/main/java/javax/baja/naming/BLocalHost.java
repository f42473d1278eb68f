// Stand-in for the host framework (javax.baja.naming): this machine, the session of a component of the local station.
package javax.baja.naming;

import javax.baja.sys.*;

public final class BLocalHost extends BObject implements BISession
{
  private BLocalHost() {}
  public static final BLocalHost INSTANCE = new BLocalHost();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalHost.class);
}
