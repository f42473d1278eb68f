// Stand-in for the host framework (javax.baja.job): work that runs in the background.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/**
 * A job: submit runs it on a thread of its own; its state goes from running to success, or to
 * failed when the work throws. Whoever watches the job (the Workbench's job bar, a manager's
 * learn table) is told when it completes.
 */
public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.unknown, null);
  public BJobState getJobState() { return (BJobState)get(jobState); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);

  /** Starts the job on a thread of its own. */
  public BOrd submit(Context cx)
  {
    set(jobState, BJobState.running);
    Thread t = new Thread(() ->
    {
      BJobState end = BJobState.success;
      try { doRun(cx); }
      catch (Throwable e)
      {
        end = BJobState.failed;
        failure = e;
        System.err.println("job " + getType() + " failed: " + e);
      }
      List<Runnable> todo;
      synchronized (this) { set(jobState, end); todo = new ArrayList<>(watchers); watchers.clear(); }
      for (Runnable r : todo) r.run();
    }, "Job:" + getType().getTypeName());
    t.setDaemon(true);
    t.start();
    return getHandleOrd();
  }

  /** The job's work. */
  protected abstract void doRun(Context cx) throws Exception;

  /** Why the job failed, or null. */
  public Throwable getFailure() { return failure; }

  /** Stand-in: runs the callback when the job completes, at once if it has completed already. */
  public void whenComplete(Runnable r)
  {
    synchronized (this)
    {
      if (!getJobState().isComplete()) { watchers.add(r); return; }
    }
    r.run();
  }

  private final List<Runnable> watchers = new ArrayList<>();
  private volatile Throwable failure;
}
