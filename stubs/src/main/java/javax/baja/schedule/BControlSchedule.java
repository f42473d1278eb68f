// Stand-in for the host framework (javax.baja.schedule): a schedule that drives an output; execute sets it for the present time.
package javax.baja.schedule;

import javax.baja.sys.*;

public abstract class BControlSchedule extends BAbstractSchedule
{
  public static final Action execute = newAction(0, null);
  public void execute() { invoke(execute, null, null); }
  public abstract void doExecute();

  public void started() throws Exception { doExecute(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlSchedule.class);
}
