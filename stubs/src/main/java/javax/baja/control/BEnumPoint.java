// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/** A control point whose out is a BStatusEnum. */
public class BEnumPoint extends BControlPoint implements BIEnum
{
  public static final Property facets = newProperty(0, BFacets.makeEnum(BEnumRange.DEFAULT), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }
  public Property getOutProperty() { return out; }
  public BEnum getEnum() { return getOut().getValue(); }
  public BFacets getEnumFacets() { return getFacets(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
