// Stand-in for the host framework (javax.baja.ui.bookmark): a folder of bookmarks (its children).
package javax.baja.ui.bookmark;

import javax.baja.sys.*;

public class BBookmarkFolder extends BComponent
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBookmarkFolder.class);

  public BBookmarkFolder() {}
  public BBookmarkFolder(String text) { setText(text); }
}
