// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

/** A control point whose out is a BStatusNumeric. */
public class BNumericPoint extends BControlPoint implements BINumeric
{
  public static final Property facets = newProperty(0, BFacets.make(new String[] { BFacets.UNITS, BFacets.PRECISION, BFacets.MIN, BFacets.MAX }, new javax.baja.data.BIDataValue[] { javax.baja.units.BUnit.NULL, BInteger.make(1), BDouble.NEGATIVE_INFINITY, BDouble.POSITIVE_INFINITY }), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  public Property getOutProperty() { return out; }
  public double getNumeric() { return getOut().getValue(); }
  public BFacets getNumericFacets() { return getFacets(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
}
