// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of strings.
package javax.baja.schedule;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BStringSchedule extends BWeeklySchedule
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property defaultOutput = newProperty(0, new BStatusString("", BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusString("", BStatus.nullStatus), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BStatusString getDefaultOutput() { return (BStatusString)get(defaultOutput); }
  public BStatusString getOut() { return (BStatusString)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringSchedule.class);
}
