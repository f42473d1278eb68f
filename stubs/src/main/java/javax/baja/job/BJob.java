// Stand-in for the host framework (javax.baja.job): work that the job service runs in a thread of its own.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** A job with a state, a progress in percent and a log; the job service runs {@link #doRun}. */
public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY, 0, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public int getProgress() { return getInt(progress); }

  /** Hands the job to the station's job service; the ord of the job is returned. */
  public BOrd submit(Context cx) { return BJobService.getService().submit(this, cx); }

  /** The work of the job, run in the job's own thread. */
  public abstract void doRun(Context cx) throws Exception;

  public JobLog log() { return log; }
  public void progress(int percent) { setInt(progress, percent, null); }
  public void success() { complete(BJobState.success); }
  public void failed(Throwable cause)
  {
    log.failed(String.valueOf(cause.getMessage() == null ? cause : cause.getMessage()));
    complete(BJobState.failed);
  }

  void complete(BJobState state)
  {
    set(jobState, state, null);
    synchronized (this) { notifyAll(); }
  }

  void runJob(Context cx)
  {
    set(jobState, BJobState.running, null);
    try { doRun(cx); }
    catch (Throwable e) { failed(e); }
    if (getJobState() == BJobState.running) success();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);
  private final JobLog log = new JobLog();
}
