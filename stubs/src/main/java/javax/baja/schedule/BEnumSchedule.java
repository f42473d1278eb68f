// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of enum values.
package javax.baja.schedule;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.*;

public class BEnumSchedule extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusEnum(), null);
  public static final Property defaultOutput = newProperty(0, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumSchedule.class);
}
