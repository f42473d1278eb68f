// Stand-in for the host framework (javax.baja.job): a job whose work is its run method; a throw fails it.
package javax.baja.job;

import javax.baja.sys.*;

public abstract class BSimpleJob extends BJob
{
  public abstract void run(Context cx) throws Exception;

  protected void doRun(Context cx) throws Exception { run(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);
}
