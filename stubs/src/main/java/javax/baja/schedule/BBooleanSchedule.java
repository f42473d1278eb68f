// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of boolean values.
package javax.baja.schedule;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.*;

public class BBooleanSchedule extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(), null);
  public static final Property defaultOutput = newProperty(0, new BStatusBoolean(), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanSchedule.class);
}
