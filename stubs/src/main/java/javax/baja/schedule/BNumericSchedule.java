// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of numbers.
package javax.baja.schedule;

import java.util.*;
import javax.baja.status.*;
import javax.baja.sys.*;
import javax.baja.units.BUnit;

public class BNumericSchedule extends BWeeklySchedule
{
  public static final Property facets = newProperty(0, BFacets.make(new LinkedHashMap<>(Map.of("units", BUnit.NULL, "precision", BInteger.make(1),
    "min", BDouble.make(Double.NEGATIVE_INFINITY), "max", BDouble.make(Double.POSITIVE_INFINITY)))), null);
  public static final Property defaultOutput = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BStatusNumeric getDefaultOutput() { return (BStatusNumeric)get(defaultOutput); }
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericSchedule.class);
}
