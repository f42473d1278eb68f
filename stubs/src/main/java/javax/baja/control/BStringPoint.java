// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/** A control point whose out is a BStatusString. */
public class BStringPoint extends BControlPoint
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusString(), null);

  public BStatusString getOut() { return (BStatusString)get(out); }
  public void setOut(BStatusString v) { set(out, v, null); }
  public Property getOutProperty() { return out; }
  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringPoint.class);
}
