// Stand-in for the host framework (javax.baja.space): the space of the station's components.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

public class BComponentSpace extends BObject
{
  protected BComponentSpace() {}

  /** Brings a client's proxies of the components up to date; the stand-in's space is the station's own. */
  public void sync() {}

  /** The ord of the space within its session: the local station. */
  public BOrd getOrdInSession() { return BOrd.make("local:|station:"); }

  public static final BComponentSpace STATION = new BComponentSpace();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);
}
