package com.callavo.px;

import com.tridium.kitpx.BBoundLabel;
import com.tridium.ui.Binder;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BAlign;

/**
 * Label showing a working image with text below it, 24 pixels apart, red bold text on white by
 * default.
 */
@NiagaraType
@NiagaraProperties({
  // These property declarations define the slots below; the generated block must match them.
  @NiagaraProperty(
    name = "text",
    type = "String",
    defaultValue = "BString.make(\"Loading...\")"
  ),
  @NiagaraProperty(
    name = "image",
    type = "BImage",
    defaultValue = "BImage.make(\"file://lynxKitPx:icons/working_blue.gif\")"
  ),
  @NiagaraProperty(
    name = "font",
    type = "BFont",
    defaultValue = "BFont.make(\"Tahoma\", 24, BFont.BOLD)"
  ),
  @NiagaraProperty(
    name = "foreground",
    type = "BBrush",
    defaultValue = "BColor.red.toBrush()"
  ),
  @NiagaraProperty(
    name = "background",
    type = "BBrush",
    defaultValue = "BColor.white.toBrush()"
  ),
  @NiagaraProperty(
    name = "textToIconAlign",
    type = "BAlign",
    defaultValue = "BAlign.bottom"
  ),
  @NiagaraProperty(
    name = "textIconGap",
    type = "double",
    defaultValue = "24"
  )
})
public class BProgressLabel 
  extends BBoundLabel
{             
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//  Property "text"

  /**
   * Slot for the text property.
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(0, BString.make("Loading..."), null);
  
  /**
   * Get the text property.
   * @see #text
   */
  public String getText() { return getString(text); }
  
  /**
   * Set the text property.
   * @see #text
   */
  public void setText(String v) { setString(text, v, null); }

//  Property "image"

  /**
   * Slot for the image property.
   * @see #getImage
   * @see #setImage
   */
  public static final Property image = newProperty(0, BImage.make("file://lynxKitPx:icons/working_blue.gif"), null);
  
  /**
   * Get the image property.
   * @see #image
   */
  public BImage getImage() { return (BImage)get(image); }
  
  /**
   * Set the image property.
   * @see #image
   */
  public void setImage(BImage v) { set(image, v, null); }

//  Property "font"

  /**
   * Slot for the font property.
   * @see #getFont
   * @see #setFont
   */
  public static final Property font = newProperty(0, BFont.make("Tahoma", 24, BFont.BOLD), null);
  
  /**
   * Get the font property.
   * @see #font
   */
  public BFont getFont() { return (BFont)get(font); }
  
  /**
   * Set the font property.
   * @see #font
   */
  public void setFont(BFont v) { set(font, v, null); }

//  Property "foreground"

  /**
   * Slot for the foreground property.
   * @see #getForeground
   * @see #setForeground
   */
  public static final Property foreground = newProperty(0, BColor.red.toBrush(), null);
  
  /**
   * Get the foreground property.
   * @see #foreground
   */
  public BBrush getForeground() { return (BBrush)get(foreground); }
  
  /**
   * Set the foreground property.
   * @see #foreground
   */
  public void setForeground(BBrush v) { set(foreground, v, null); }

//  Property "background"

  /**
   * Slot for the background property.
   * @see #getBackground
   * @see #setBackground
   */
  public static final Property background = newProperty(0, BColor.white.toBrush(), null);
  
  /**
   * Get the background property.
   * @see #background
   */
  public BBrush getBackground() { return (BBrush)get(background); }
  
  /**
   * Set the background property.
   * @see #background
   */
  public void setBackground(BBrush v) { set(background, v, null); }

//  Property "textToIconAlign"

  /**
   * Slot for the textToIconAlign property.
   * @see #getTextToIconAlign
   * @see #setTextToIconAlign
   */
  public static final Property textToIconAlign = newProperty(0, BAlign.bottom, null);
  
  /**
   * Get the textToIconAlign property.
   * @see #textToIconAlign
   */
  public BAlign getTextToIconAlign() { return (BAlign)get(textToIconAlign); }
  
  /**
   * Set the textToIconAlign property.
   * @see #textToIconAlign
   */
  public void setTextToIconAlign(BAlign v) { set(textToIconAlign, v, null); }

//  Property "textIconGap"

  /**
   * Slot for the textIconGap property.
   * @see #getTextIconGap
   * @see #setTextIconGap
   */
  public static final Property textIconGap = newProperty(0, 24.0, null);
  
  /**
   * Get the textIconGap property.
   * @see #textIconGap
   */
  public double getTextIconGap() { return getDouble(textIconGap); }
  
  /**
   * Set the textIconGap property.
   * @see #textIconGap
   */
  public void setTextIconGap(double v) { setDouble(textIconGap, v, null); }

//  Type

  public Type getType() { return TYPE; }
  
  /** Get the type for this object. */
  public final static Type TYPE = Sys.loadType(BProgressLabel.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/ 
  public void temp(){}

  // Holds a binder for this label; it is not assigned in this class.
  Binder binder;
}
