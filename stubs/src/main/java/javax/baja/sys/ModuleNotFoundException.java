// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;

public class ModuleNotFoundException extends ModuleException
{
  public ModuleNotFoundException() { super(); }
  public ModuleNotFoundException(String msg) { super(msg); }
  public ModuleNotFoundException(String msg, Throwable cause) { super(msg, cause); }
  public ModuleNotFoundException(Throwable cause) { super(cause); }
}
