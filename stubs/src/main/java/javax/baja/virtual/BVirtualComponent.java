// Stand-in for the host framework (javax.baja.virtual), written from what the project calls.
package javax.baja.virtual;

import javax.baja.sys.*;

/** A component made on demand to stand for something outside the station (such as a remote point). */
public class BVirtualComponent extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVirtualComponent.class);
}
