// Stand-in for the host framework (javax.baja.space), written from what the project calls.
package javax.baja.space;

import javax.baja.sys.*;

/** A space of objects that ords reach, such as a file space. */
public abstract class BSpace extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSpace.class);
}
