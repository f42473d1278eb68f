// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of enum values, out of the range in its facets.
package javax.baja.schedule;

import java.util.*;
import javax.baja.status.*;
import javax.baja.sys.*;

public class BEnumSchedule extends BWeeklySchedule
{
  public static final Property facets = newProperty(0, BFacets.make(Map.of("range", BEnumRange.DEFAULT)), null);
  public static final Property defaultOutput = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BStatusEnum getDefaultOutput() { return (BStatusEnum)get(defaultOutput); }
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumSchedule.class);
}
