// Stand-in for the host framework (javax.baja.schedule): the base of every schedule and part of one.
package javax.baja.schedule;

import javax.baja.sys.*;

public abstract class BAbstractSchedule extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);
}
