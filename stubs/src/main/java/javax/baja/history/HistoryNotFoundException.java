// Stand-in for the host framework (javax.baja.history): no history has the id asked for.
package javax.baja.history;

public class HistoryNotFoundException extends HistoryException
{
  public HistoryNotFoundException(String msg) { super(msg); }
}
