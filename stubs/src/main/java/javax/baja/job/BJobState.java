// Stand-in for the host framework (javax.baja.job): where a job is in its run.
package javax.baja.job;

import javax.baja.sys.*;

public final class BJobState extends BFrozenEnum
{
  public static final BJobState unknown = new BJobState(0);
  public static final BJobState running = new BJobState(1);
  public static final BJobState canceling = new BJobState(2);
  public static final BJobState canceled = new BJobState(3);
  public static final BJobState success = new BJobState(4);
  public static final BJobState failed = new BJobState(5);

  private BJobState(int ordinal) { super(ordinal); }

  /** Whether the job has finished, well or not. */
  public boolean isComplete() { return this == success || this == failed || this == canceled; }

  public static final BJobState DEFAULT = unknown;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobState.class);
}
