// Stand-in for the host framework (javax.baja.schedule): a weekly schedule of numeric values.
package javax.baja.schedule;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

public class BNumericSchedule extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Property defaultOutput = newProperty(0, new BStatusNumeric(), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericSchedule.class);
}
