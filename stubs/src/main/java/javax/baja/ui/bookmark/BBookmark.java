// Stand-in for the host framework (javax.baja.ui.bookmark): a bookmark, a named ord with an icon.
package javax.baja.ui.bookmark;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

public class BBookmark extends BComponent
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public static final Property bookmarkOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getBookmarkOrd() { return (BOrd)get(bookmarkOrd); }
  public void setBookmarkOrd(BOrd v) { set(bookmarkOrd, v, null); }

  public static final Property icon = newProperty(0, BIcon.NULL, null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBookmark.class);

  public BBookmark() {}
  public BBookmark(String text, BOrd ord, BIcon icon) { setText(text); setBookmarkOrd(ord); if (icon != null) setIcon(icon); }
}
