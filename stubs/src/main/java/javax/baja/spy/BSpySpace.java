// Stand-in for the host framework (javax.baja.spy): the space of the diagnostics pages; the stand-in's session has none.
package javax.baja.spy;

import javax.baja.sys.*;

public class BSpySpace extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSpySpace.class);
}
