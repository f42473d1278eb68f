// Stand-in for the host framework (com.tridium.kitpx), written from what the project calls.
package com.tridium.kitpx;

import javax.baja.gx.BImage;
import javax.baja.sys.*;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BAlign;

/** A label of a Px page, usually set from a binding: text, image, and the text's place beside the image. */
public class BBoundLabel extends BLabel
{
  public static final Property image = newProperty(0, BImage.NULL, null);
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v, null); }

  public static final Property textToIconAlign = newProperty(0, BAlign.right, null);
  public BAlign getTextToIconAlign() { return (BAlign)get(textToIconAlign); }
  public void setTextToIconAlign(BAlign v) { set(textToIconAlign, v, null); }

  public static final Property textIconGap = newProperty(0, 4.0, null);
  public double getTextIconGap() { return getDouble(textIconGap); }
  public void setTextIconGap(double v) { setDouble(textIconGap, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoundLabel.class);
}
