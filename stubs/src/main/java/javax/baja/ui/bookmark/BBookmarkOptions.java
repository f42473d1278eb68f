// Stand-in for the host framework (javax.baja.ui.bookmark): the user's bookmarks.
package javax.baja.ui.bookmark;

import javax.baja.sys.*;

/**
 * The one set of bookmarks of the Workbench's user (make() gives it), under its root folder. The
 * host saves it to the user's home; the stand-in keeps it in memory and counts the saves.
 */
public class BBookmarkOptions extends BComponent
{
  public static final Property rootFolder = newProperty(0, new BBookmarkFolder("Bookmarks"), null);
  public BBookmarkFolder getRootFolder() { return (BBookmarkFolder)get(rootFolder); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBookmarkOptions.class);

  public static synchronized BBookmarkOptions make() { return INSTANCE; }

  public void save() { saves++; }
  public int getSaveCount() { return saves; }

  private static final BBookmarkOptions INSTANCE = new BBookmarkOptions();
  private int saves;
}
