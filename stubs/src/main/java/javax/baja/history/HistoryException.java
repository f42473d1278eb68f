// Stand-in for the host framework (javax.baja.history): a failure of the history database.
package javax.baja.history;

public class HistoryException extends javax.baja.sys.BajaRuntimeException
{
  public HistoryException(String msg) { super(msg); }
  public HistoryException(String msg, Throwable cause) { super(msg, cause); }
  public HistoryException(Throwable cause) { super(cause); }
}
