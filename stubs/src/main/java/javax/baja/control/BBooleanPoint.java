// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/** A control point whose out is a BStatusBoolean. */
public class BBooleanPoint extends BControlPoint implements BIBoolean
{
  public static final Property facets = newProperty(0, BFacets.makeBoolean("true", "false"), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusBoolean(), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }
  public Property getOutProperty() { return out; }
  public boolean getBoolean() { return getOut().getValue(); }
  public BFacets getBooleanFacets() { return getFacets(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
}
