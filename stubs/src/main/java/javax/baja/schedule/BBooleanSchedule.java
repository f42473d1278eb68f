// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of boolean values.
package javax.baja.schedule;

import java.util.*;
import javax.baja.status.*;
import javax.baja.sys.*;

public class BBooleanSchedule extends BWeeklySchedule
{
  public static final Property facets = newProperty(0, BFacets.make(new LinkedHashMap<>(Map.of("trueText", BString.make("true"), "falseText", BString.make("false")))), null);
  public static final Property defaultOutput = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BStatusBoolean getDefaultOutput() { return (BStatusBoolean)get(defaultOutput); }
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanSchedule.class);
}
