// Stand-in for the host framework (javax.baja.job): the log that a job writes as it runs, kept in memory.
package javax.baja.job;

import java.util.*;

public class JobLog
{
  public void message(String msg) { add(JobLogItem.MESSAGE, msg); }
  public void start(String msg) { add(JobLogItem.START, msg); }
  public void success(String msg) { add(JobLogItem.SUCCESS, msg); }
  public void failed(String msg) { add(JobLogItem.FAILED, msg); }
  /** A message with its details (the details are kept in the stand-in's item text after the message). */
  public void message(String msg, String details) { add(JobLogItem.MESSAGE, details == null || details.isEmpty() ? msg : msg + " (" + details + ")"); }
  /** A failure with its cause. */
  public void failed(String msg, Throwable cause) { add(JobLogItem.FAILED, cause == null ? msg : msg + ": " + cause.getMessage()); }

  public synchronized JobLogItem[] getItems() { return items.toArray(new JobLogItem[0]); }

  private synchronized void add(int id, String msg) { items.add(new JobLogItem(id, msg)); }
  private final List<JobLogItem> items = new ArrayList<>();
}
