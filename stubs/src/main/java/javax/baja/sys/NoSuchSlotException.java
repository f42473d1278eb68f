// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;

public class NoSuchSlotException extends BajaRuntimeException
{
  public NoSuchSlotException() { super(); }
  public NoSuchSlotException(String msg) { super(msg); }
  public NoSuchSlotException(String msg, Throwable cause) { super(msg, cause); }
  public NoSuchSlotException(Throwable cause) { super(cause); }
}
