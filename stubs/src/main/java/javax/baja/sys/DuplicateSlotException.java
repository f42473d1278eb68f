// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;

public class DuplicateSlotException extends BajaRuntimeException
{
  public DuplicateSlotException() { super(); }
  public DuplicateSlotException(String msg) { super(msg); }
  public DuplicateSlotException(String msg, Throwable cause) { super(msg, cause); }
  public DuplicateSlotException(Throwable cause) { super(cause); }
}
