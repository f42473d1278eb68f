// Stand-in for the host framework (javax.baja.file), written from what the project calls.
package javax.baja.file;

import java.io.OutputStream;
import javax.baja.naming.OrdTarget;

/** One export: what is exported and where it is written. */
public class ExportOp
{
  private ExportOp(OrdTarget target, OutputStream out) { this.target = target; this.out = out; }
  public static ExportOp make(OrdTarget target, OutputStream out) { return new ExportOp(target, out); }
  public OrdTarget getTarget() { return target; }
  public Object get() { return target.get(); }
  public OutputStream getOutputStream() { return out; }
  private final OrdTarget target;
  private final OutputStream out;
}
