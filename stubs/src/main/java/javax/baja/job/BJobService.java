// Stand-in for the host framework (javax.baja.job): the station's service that holds and runs jobs.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** Each submitted job is added under the service and run in a thread of its own. */
public class BJobService extends BAbstractService
{
  public static BJobService getService() { return (BJobService)Sys.getService(TYPE); }

  public BOrd submit(BJob job, Context cx)
  {
    add("job?", job);
    Thread t = new Thread(() -> job.runJob(cx), "Job:" + job.getName());
    t.setDaemon(true);
    t.start();
    return job.getHandleOrd();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);
}
