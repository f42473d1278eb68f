package com.callavo.px;

import com.callavo.util.BLynxKitPxLicenseService;

import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BButtonStyle;

/**
 * BLynxImageButton is like a BImageButton, except it is scaled to the largest image.
 */
@NiagaraType
@NiagaraProperties
(
  {
      @NiagaraProperty
      (
        name              = "buttonStyle",
        type              = "BButtonStyle",
        defaultValue      = "BButtonStyle.none"
      ),
      @NiagaraProperty
      (
        name              = "textToIconAlign",
        type              = "BAlign",
        defaultValue      = "BAlign.center"
      ),
      @NiagaraProperty
      (
        name              = "mouseOver",
        type              = "BImage",
        defaultValue      = "BImage.NULL"
      ),
      @NiagaraProperty
      (
        name              = "pressed",
        type              = "BImage",
        defaultValue      = "BImage.NULL"
      ),
      @NiagaraProperty
      (
        name              = "disabled",
        type              = "BImage",
        defaultValue      = "BImage.NULL"
      )
  }
)
public class BLynxImageButton extends BButton
{
  /*+ ------------------------------------------------------------ BEGIN GENERATED CODE BLOCK -----------------------------------------------------------------------+*/
  /*@ml-@ Begin generated code block.  DO NOT EDIT BETWEEN BRACKETS @ml-@*/

  public static final Property buttonStyle = newProperty(0, BButtonStyle.none, null);

  public BButtonStyle  getButtonStyle() { return (BButtonStyle)get(buttonStyle); }

  @Override
  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }

  public static final Property textToIconAlign = newProperty(0, BAlign.center, null);

  public BAlign  getTextToIconAlign() { return (BAlign)get(textToIconAlign); }

  public void setTextToIconAlign(BAlign v) { set(textToIconAlign, v, null); }

  public static final Property mouseOver = newProperty(0, BImage.NULL, null);

  public BImage  getMouseOver() { return (BImage)get(mouseOver); }

  public void setMouseOver(BImage v) { set(mouseOver, v, null); }

  public static final Property pressed = newProperty(0, BImage.NULL, null);

  public BImage  getPressed() { return (BImage)get(pressed); }

  public void setPressed(BImage v) { set(pressed, v, null); }

  public static final Property disabled = newProperty(0, BImage.NULL, null);

  public BImage  getDisabled() { return (BImage)get(disabled); }

  public void setDisabled(BImage v) { set(disabled, v, null); }

  //+ ------------------------------------------------------------ END GENERATED CODE BLOCK -----------------------------------------------------------------------+

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxImageButton.class);

  public void computePreferredSize()
  {
    super.computePreferredSize();

    BSize size = getMaxImageSize();
    double pw = Math.max(size.width, getPreferredWidth());
    double ph = Math.max(size.height, getPreferredHeight());
    if (pw > 0 && ph > 0)
      setPreferredSize(pw, ph);
  }

  public void paintBackground(Graphics g)
  {
    super.paintBackground(g);

    if (!isEnabled())
    {
      BImage img = getDisabled();
      if (img.isNull() && !getImage().isNull())
        img = getImage().getDisabledImage();

      paintImage(g, img);
    }
    else if (isPressed() && isMouseOver() && !getPressed().isNull())
      paintImage(g, getPressed());
    else if (isMouseOver() && !getMouseOver().isNull())
      paintImage(g, getMouseOver());
    else if (!getImage().isNull())
      paintImage(g, getImage());
  }

  protected void paintIcon(Graphics g, BImage image, double x, double y)
  {
    // override paintIcon and do nothing
  }

  private void paintImage(Graphics g, BImage img)
  {
    double x = (getWidth() -img.getWidth())/2;
    double y = (getHeight()-img.getHeight())/2;
    g.drawImage(img, x, y);
  }

  public void animate()
  {
    if (!getMouseOver().isNull() && !oloaded && getMouseOver().isLoaded())
    {
      oloaded = true;
      relayout();
    }
    if (!getPressed().isNull() && !ploaded && getPressed().isLoaded())
    {
      ploaded = true;
      relayout();
    }
    if (!getDisabled().isNull() && !dloaded && getDisabled().isLoaded())
    {
      dloaded = true;
      relayout();
    }
  }

  public void doInvokeAction(CommandEvent event)
  {
    if(!(BLynxKitPxLicenseService.isLicensed(this)))
        return;
    super.doInvokeAction(event);
  }

  private BSize getMaxImageSize()
  {
    double iw = 0, ih = 0;

    BImage img = getImage();
    if (!img.isNull())
    {
      iw = img.getWidth();
      ih = img.getHeight();
    }
    img = getMouseOver();
    if (!img.isNull())
    {
      iw = Math.max(iw, img.getWidth());
      ih = Math.max(ih, img.getHeight());
    }
    img = getPressed();
    if (!img.isNull())
    {
      iw = Math.max(iw, img.getWidth());
      ih = Math.max(ih, img.getHeight());
    }
    img = getDisabled();
    if (!img.isNull())
    {
      iw = Math.max(iw, img.getWidth());
      ih = Math.max(ih, img.getHeight());
    }

    return BSize.make(iw, ih);
  }

  private boolean oloaded = false;
  private boolean ploaded = false;
  private boolean dloaded = false;
}
