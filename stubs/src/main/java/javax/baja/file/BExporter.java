// Stand-in for the host framework (javax.baja.file), written from what the project calls.
package javax.baja.file;

import javax.baja.sys.*;

/** Writes an object out as a file of some format. */
public abstract class BExporter extends BComponent
{
  public abstract String getFileExtension();
  public abstract void export(ExportOp op) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExporter.class);
}
