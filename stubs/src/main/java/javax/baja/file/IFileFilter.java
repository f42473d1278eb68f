// Stand-in for the host framework (javax.baja.file), written from what the project calls.
package javax.baja.file;

import javax.baja.sys.Context;

/** Picks the files that a file chooser shows, and names them. */
public interface IFileFilter
{
  boolean accept(BIFile file);
  String getDescription(Context cx);
}
