// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.BFont;
import javax.baja.sys.*;

/** A line of text, with an optional font. */
public class BLabel extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public static final Property font = newProperty(0, BFont.NULL, null);
  public BFont getFont() { return (BFont)get(font); }
  public void setFont(BFont v) { set(font, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);

  public BLabel() {}
  public BLabel(String text) { setText(text); }
  public BLabel(String text, BFont font) { setText(text); setFont(font); }
}
