// Stand-in for the host framework (javax.baja.alarm): a failure of the alarm service or database.
package javax.baja.alarm;

import javax.baja.sys.BajaRuntimeException;

public class AlarmException extends BajaRuntimeException
{
  public AlarmException(String msg) { super(msg); }
}
