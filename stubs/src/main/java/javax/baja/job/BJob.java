// Stand-in for the host framework (javax.baja.job): work that runs in the background, in a thread of its own.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/**
 * A job: submit hands it to the station's job service, which holds it and runs it on a thread of
 * its own; its state goes from running to success, or to failed when the work throws or calls
 * failed. It has a progress in percent and a log. Whoever watches the job (the Workbench's job
 * bar, a manager's learn table) is told when it completes.
 */
public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public BJobState getJobState() { return (BJobState)get(jobState); }
  public int getProgress() { return getInt(progress); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);

  /** Hands the job to the station's job service; a station without one has the job run by itself. */
  public BOrd submit(Context cx)
  {
    BJobService service = null;
    try { service = BJobService.getService(); } catch (ServiceNotFoundException e) { }
    return service != null ? service.submit(this, cx) : start(cx);
  }

  /** Starts the job on a thread of its own. */
  BOrd start(Context cx)
  {
    set(jobState, BJobState.running);
    Thread t = new Thread(() ->
    {
      try { doRun(cx); }
      catch (Throwable e)
      {
        failed(e);
        System.err.println("job " + getType() + " failed: " + e);
      }
      List<Runnable> todo;
      synchronized (this)
      {
        if (getJobState() == BJobState.running) set(jobState, BJobState.success);
        done = true;
        todo = new ArrayList<>(watchers);
        watchers.clear();
      }
      for (Runnable r : todo) r.run();
    }, "Job:" + getType().getTypeName());
    t.setDaemon(true);
    t.start();
    return getHandleOrd();
  }

  /** The job's work. */
  protected abstract void doRun(Context cx) throws Exception;

  /** The job's log, which it writes as it runs. */
  public JobLog log() { return log; }
  public void progress(int percent) { setInt(progress, percent, null); }
  public void setProgress(int percent) { progress(percent); }
  /** Ends the job as failed, with the cause in its log. */
  public void failed(Throwable cause)
  {
    failure = cause;
    log.failed(String.valueOf(cause.getMessage() == null ? cause : cause.getMessage()));
    set(jobState, BJobState.failed);
  }

  /** Why the job failed, or null. */
  public Throwable getFailure() { return failure; }

  /** Stand-in: runs the callback when the job completes, at once if it has completed already. */
  public void whenComplete(Runnable r)
  {
    synchronized (this)
    {
      if (!done) { watchers.add(r); return; }
    }
    r.run();
  }

  private final List<Runnable> watchers = new ArrayList<>();
  private final JobLog log = new JobLog();
  private volatile Throwable failure;
  private boolean done;
}
