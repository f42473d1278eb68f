// Stand-in for the host framework (javax.baja.job): one entry of a job's log.
package javax.baja.job;

public class JobLogItem
{
  public static final int MESSAGE = 0, START = 1, SUCCESS = 2, FAILED = 3;

  public JobLogItem(int id, String message) { this.id = id; this.message = message; }
  public int getId() { return id; }
  public String getMessage() { return message; }
  public String toString() { return message; }

  private final int id;
  private final String message;
}
