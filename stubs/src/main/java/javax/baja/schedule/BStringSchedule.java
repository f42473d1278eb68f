// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of string values.
package javax.baja.schedule;

import javax.baja.status.BStatusString;
import javax.baja.sys.*;

public class BStringSchedule extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusString(), null);
  public static final Property defaultOutput = newProperty(0, new BStatusString(), null);

  public BStatusString getOut() { return (BStatusString)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringSchedule.class);
}
