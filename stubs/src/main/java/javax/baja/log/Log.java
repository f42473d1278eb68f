// Stand-in for the host framework (javax.baja.log): named logs that print to the console.
package javax.baja.log;

import java.util.*;

public class Log
{
  public static final int TRACE = 0, MESSAGE = 1, WARNING = 2, ERROR = 3, NONE = 4;

  private Log(String name) { this.name = name; }
  public static synchronized Log getLog(String name) { return LOGS.computeIfAbsent(name, Log::new); }

  public String getLogName() { return name; }
  public int getSeverity() { return severity; }
  public void setSeverity(int s) { severity = s; }
  public boolean isTraceOn() { return severity <= TRACE; }
  public boolean isLoggable(int s) { return s >= severity; }

  public void trace(String msg) { log(TRACE, msg, null); }
  public void trace(String msg, Throwable e) { log(TRACE, msg, e); }
  public void message(String msg) { log(MESSAGE, msg, null); }
  public void message(String msg, Throwable e) { log(MESSAGE, msg, e); }
  public void warning(String msg) { log(WARNING, msg, null); }
  public void warning(String msg, Throwable e) { log(WARNING, msg, e); }
  public void error(String msg) { log(ERROR, msg, null); }
  public void error(String msg, Throwable e) { log(ERROR, msg, e); }

  public void log(int s, String msg, Throwable e)
  {
    if (s < severity) return;
    String line = LEVELS[s] + " [" + name + "] " + msg + (e == null ? "" : ": " + e);
    (s >= WARNING ? System.err : System.out).println(line);
    synchronized (RECORDS) { RECORDS.add(line); if (RECORDS.size() > 1000) RECORDS.remove(0); }
  }

  /** The last lines logged, oldest first. */
  public static List<String> records() { synchronized (RECORDS) { return new ArrayList<>(RECORDS); } }

  private static final String[] LEVELS = { "TRACE", "MESSAGE", "WARNING", "ERROR" };
  private static final Map<String, Log> LOGS = new HashMap<>();
  private static final List<String> RECORDS = new ArrayList<>();
  private final String name;
  private int severity = MESSAGE;
}
