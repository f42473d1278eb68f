// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;

public class ModuleException extends BajaRuntimeException
{
  public ModuleException() { super(); }
  public ModuleException(String msg) { super(msg); }
  public ModuleException(String msg, Throwable cause) { super(msg, cause); }
  public ModuleException(Throwable cause) { super(cause); }
}
