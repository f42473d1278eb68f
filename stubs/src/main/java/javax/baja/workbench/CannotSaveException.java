// Stand-in for the host framework (javax.baja.workbench), written from what the project calls.
package javax.baja.workbench;

import javax.baja.sys.BajaRuntimeException;

/** An editor's text or state does not make a value that can be saved. */
public class CannotSaveException extends BajaRuntimeException
{
  public CannotSaveException() { super(); }
  public CannotSaveException(String msg) { super(msg); }
  public CannotSaveException(Throwable cause) { super(cause); }
}
