// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;

public class TypeNotFoundException extends TypeException
{
  public TypeNotFoundException() { super(); }
  public TypeNotFoundException(String msg) { super(msg); }
  public TypeNotFoundException(String msg, Throwable cause) { super(msg, cause); }
  public TypeNotFoundException(Throwable cause) { super(cause); }
}
