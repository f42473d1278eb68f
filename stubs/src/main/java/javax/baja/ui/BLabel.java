// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.ui.enums.BHalign;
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

  public static final Property foreground = newProperty(0, BBrush.NULL, null);
  public BBrush getForeground() { return (BBrush)get(foreground); }
  public void setForeground(BBrush v) { set(foreground, v, null); }

  public static final Property background = newProperty(0, BBrush.NULL, null);
  public BBrush getBackground() { return (BBrush)get(background); }
  public void setBackground(BBrush v) { set(background, v, null); }

  public static final Property image = newProperty(0, javax.baja.gx.BImage.NULL, null);
  public javax.baja.gx.BImage getImage() { return (javax.baja.gx.BImage)get(image); }
  public void setImage(javax.baja.gx.BImage v) { set(image, v, null); }

  public static final Property halign = newProperty(0, BHalign.center, null);
  public BHalign getHalign() { return (BHalign)get(halign); }
  public void setHalign(BHalign v) { set(halign, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);

  public BLabel() {}
  public BLabel(String text) { setText(text); }
  public BLabel(String text, BFont font) { setText(text); setFont(font); }
  public BLabel(String text, BHalign halign) { setText(text); setHalign(halign); }
  public BLabel(javax.baja.gx.BImage image, String text) { setImage(image); setText(text); }
}
