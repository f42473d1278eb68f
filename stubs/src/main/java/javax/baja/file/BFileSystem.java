// Stand-in for the host framework (javax.baja.file), written from what the project calls.
package javax.baja.file;

import javax.baja.sys.*;

/** The files of this machine ("local:|file:/…"): "/…" absolute paths, and "^…" those under the station home. */
public class BFileSystem extends BFileSpace
{
  protected BFileSystem() {}
  public BIFile getNavChild(String name) { return findFile(new FilePath("/" + name)); }

  public static final BFileSystem INSTANCE = new BFileSystem();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSystem.class);
}
