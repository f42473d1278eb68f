// Stand-in for the host framework (javax.baja.schedule): a schedule made of the schedules under it.
package javax.baja.schedule;

import javax.baja.sys.*;

public class BCompositeSchedule extends BAbstractSchedule
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompositeSchedule.class);
}
