// Stand-in for the host framework (javax.baja.job): the station's service that holds and runs jobs.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** Each submitted job is added under the service and run on a thread of its own. */
public class BJobService extends BAbstractService
{
  public static BJobService getService() { return (BJobService)Sys.getService(TYPE); }

  public BOrd submit(BJob job, Context cx)
  {
    add("job?", job);
    return job.start(cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);
}
