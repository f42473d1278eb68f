// Stand-in for the host framework (javax.baja.schedule): a schedule that drives a control output.
package javax.baja.schedule;

import javax.baja.sys.*;

public abstract class BControlSchedule extends BComponent
{
  /** Works the output out again. */
  public abstract void doExecute();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlSchedule.class);
}
