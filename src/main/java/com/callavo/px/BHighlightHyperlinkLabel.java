package com.callavo.px;

import com.callavo.util.BLynxKitPxLicenseService;
import com.tridium.ui.UiEnv;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.WidgetTheme;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.baja.file.BIFile;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "border",
    type = "BBorder",
    defaultValue = "BBorder.DEFAULT"
  ),
  @NiagaraProperty(
    name = "padding",
    type = "BInsets",
    defaultValue = "BInsets.make(0,0,0,0)"
  ),
  @NiagaraProperty(
    name = "text",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "image",
    type = "BImage",
    defaultValue = "BImage.NULL"
  ),
  @NiagaraProperty(
    name = "font",
    type = "BFont",
    defaultValue = "BFont.NULL"
  ),
  @NiagaraProperty(
    name = "foreground",
    type = "BColor",
    defaultValue = "BColor.NULL"
  ),
  @NiagaraProperty(
    name = "background",
    type = "BColor",
    defaultValue = "BColor.NULL"
  ),
  @NiagaraProperty(
    name = "halign",
    type = "BHalign",
    defaultValue = "BHalign.center"
  ),
  @NiagaraProperty(
    name = "valign",
    type = "BValign",
    defaultValue = "BValign.center"
  ),
  @NiagaraProperty(
    name = "textToIconAlign",
    type = "BAlign",
    defaultValue = "BAlign.right"
  ),
  @NiagaraProperty(
    name = "textIconGap",
    type = "double",
    defaultValue = "4"
  ),
  @NiagaraProperty(
    name = "ord",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  ),
  @NiagaraProperty(
    name = "highlight",
    type = "BColor",
    defaultValue = "BColor.make(0xFF, 0xFF, 0x00, 0x80)"
  ),
  @NiagaraProperty(
    name = "popupText",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "displayPopUp",
    type = "boolean",
    defaultValue = "true"
  )
})
public class BHighlightHyperlinkLabel extends BWidget {

  Layout layout = new Layout();
  boolean forceLayout;
  String popup;
  private boolean mouseOver = false;
  private boolean popupActive = false;

  private RectGeom geom = new RectGeom();

  /* <editor-fold defaultstate="collapsed" desc="Properties">*/

  /**
   * Slot for the {@code border} property.
   * Inserts a border around the label.
   *
   * @see #getBorder
   * @see #setBorder
   */
  public static final Property border = newProperty(0, BBorder.DEFAULT, null);

  /**
   * Get the {@code border} property.
   * Inserts a border around the label.
   *
   * @see #border
   */
  public BBorder getBorder() {
    return (BBorder) get(border);
  }

  /**
   * Set the {@code border} property.
   * Inserts a border around the label.
   *
   * @see #border
   */
  public void setBorder(BBorder v) {
    set(border, v, null);
  }

  /**
   * Slot for the {@code padding} property.
   * Inserts a padding around the text.
   *
   * @see #getPadding
   * @see #setPadding
   */
  public static final Property padding = newProperty(0, BInsets.make(0, 0, 0, 0), null);

  /**
   * Get the {@code padding} property.
   * Inserts a padding around the text.
   *
   * @see #padding
   */
  public BInsets getPadding() {
    return (BInsets) get(padding);
  }

  /**
   * Set the {@code padding} property.
   * Inserts a padding around the text.
   *
   * @see #padding
   */
  public void setPadding(BInsets v) {
    set(padding, v, null);
  }

  /**
   * Slot for the {@code text} property.
   * Text label.
   *
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code text} property.
   * Text label.
   *
   * @see #text
   */
  public String getText() {
    return getString(text);
  }

  /**
   * Set the {@code text} property.
   * Text label.
   *
   * @see #text
   */
  public void setText(String v) {
    setString(text, v, null);
  }

  /**
   * Slot for the {@code image} property.
   * Image label.
   *
   * @see #getImage
   * @see #setImage
   */
  public static final Property image = newProperty(0, BImage.NULL, null);

  /**
   * Get the {@code image} property.
   * Image label.
   *
   * @see #image
   */
  public BImage getImage() {
    return (BImage) get(image);
  }

  /**
   * Set the {@code image} property.
   * Image label.
   *
   * @see #image
   */
  public void setImage(BImage v) {
    set(image, v, null);
  }

  /**
   * Slot for the {@code font} property.
   * Font override.
   *
   * @see #getFont
   * @see #setFont
   */
  public static final Property font = newProperty(0, BFont.NULL, null);

  /**
   * Get the {@code font} property.
   * Font override.
   *
   * @see #font
   */
  public BFont getFont() {
    return (BFont) get(font);
  }

  /**
   * Set the {@code font} property.
   * Font override.
   *
   * @see #font
   */
  public void setFont(BFont v) {
    set(font, v, null);
  }

  /**
   * Slot for the {@code foreground} property.
   * Foreground color override.
   *
   * @see #getForeground
   * @see #setForeground
   */
  public static final Property foreground = newProperty(0, BColor.NULL, null);

  /**
   * Get the {@code foreground} property.
   * Foreground color override.
   *
   * @see #foreground
   */
  public BColor getForeground() {
    return (BColor) get(foreground);
  }

  /**
   * Set the {@code foreground} property.
   * Foreground color override.
   *
   * @see #foreground
   */
  public void setForeground(BColor v) {
    set(foreground, v, null);
  }

  /**
   * Slot for the {@code background} property.
   * Background color override.
   *
   * @see #getBackground
   * @see #setBackground
   */
  public static final Property background = newProperty(0, BColor.NULL, null);

  /**
   * Get the {@code background} property.
   * Background color override.
   *
   * @see #background
   */
  public BColor getBackground() {
    return (BColor) get(background);
  }

  /**
   * Set the {@code background} property.
   * Background color override.
   *
   * @see #background
   */
  public void setBackground(BColor v) {
    set(background, v, null);
  }

  /**
   * Slot for the {@code halign} property.
   * Horizontal label alignment.
   *
   * @see #getHalign
   * @see #setHalign
   */
  public static final Property halign = newProperty(0, BHalign.center, null);

  /**
   * Get the {@code halign} property.
   * Horizontal label alignment.
   *
   * @see #halign
   */
  public BHalign getHalign() {
    return (BHalign) get(halign);
  }

  /**
   * Set the {@code halign} property.
   * Horizontal label alignment.
   *
   * @see #halign
   */
  public void setHalign(BHalign v) {
    set(halign, v, null);
  }

  /**
   * Slot for the {@code valign} property.
   * Vertical label alignment.
   *
   * @see #getValign
   * @see #setValign
   */
  public static final Property valign = newProperty(0, BValign.center, null);

  /**
   * Get the {@code valign} property.
   * Vertical label alignment.
   *
   * @see #valign
   */
  public BValign getValign() {
    return (BValign) get(valign);
  }

  /**
   * Set the {@code valign} property.
   * Vertical label alignment.
   *
   * @see #valign
   */
  public void setValign(BValign v) {
    set(valign, v, null);
  }

  /**
   * Slot for the {@code textToIconAlign} property.
   * This property represents the alignment of the label's text relative
   * to its image.
   *
   * @see #getTextToIconAlign
   * @see #setTextToIconAlign
   */
  public static final Property textToIconAlign = newProperty(0, BAlign.right, null);

  /**
   * Get the {@code textToIconAlign} property.
   * This property represents the alignment of the label's text relative
   * to its image.
   *
   * @see #textToIconAlign
   */
  public BAlign getTextToIconAlign() {
    return (BAlign) get(textToIconAlign);
  }

  /**
   * Set the {@code textToIconAlign} property.
   * This property represents the alignment of the label's text relative
   * to its image.
   *
   * @see #textToIconAlign
   */
  public void setTextToIconAlign(BAlign v) {
    set(textToIconAlign, v, null);
  }

  /**
   * Slot for the {@code textIconGap} property.
   * The gap in pixels between the text and the image.
   *
   * @see #getTextIconGap
   * @see #setTextIconGap
   */
  public static final Property textIconGap = newProperty(0, 4.0, null);

  /**
   * Get the {@code textIconGap} property.
   * The gap in pixels between the text and the image.
   *
   * @see #textIconGap
   */
  public double getTextIconGap() {
    return getDouble(textIconGap);
  }

  /**
   * Set the {@code textIconGap} property.
   * The gap in pixels between the text and the image.
   *
   * @see #textIconGap
   */
  public void setTextIconGap(double v) {
    setDouble(textIconGap, v, null);
  }

  /**
   * Slot for the {@code ord} property.
   * Navigable hyperlink destination.
   *
   * @see #getOrd
   * @see #setOrd
   */
  public static final Property ord = newProperty(0, BOrd.NULL, null);

  /**
   * Get the {@code ord} property.
   * Navigable hyperlink destination.
   *
   * @see #ord
   */
  public BOrd getOrd() {
    return (BOrd) get(ord);
  }

  /**
   * Set the {@code ord} property.
   * Navigable hyperlink destination.
   *
   * @see #ord
   */
  public void setOrd(BOrd v) {
    set(ord, v, null);
  }

  /**
   * Slot for the {@code highlight} property.
   * Color painted over the label while the mouse is over it.
   *
   * @see #getHighlight
   * @see #setHighlight
   */
  public static final Property highlight = newProperty(0, BColor.make(0xFF, 0xFF, 0x00, 128), null);

  /**
   * Get the {@code highlight} property.
   * Color painted over the label while the mouse is over it.
   *
   * @see #highlight
   */
  public BColor getHighlight() {
    return (BColor) get(highlight);
  }

  /**
   * Set the {@code highlight} property.
   * Color painted over the label while the mouse is over it.
   *
   * @see #highlight
   */
  public void setHighlight(BColor v) {
    set(highlight, v, null);
  }

  /**
   * Slot for the {@code popupText} property.
   *
   * @see #getPopupText
   * @see #setPopupText
   */
  public static final Property popupText = newProperty(0, "", null);

  /**
   * Get the {@code popupText} property.
   *
   * @see #popupText
   */
  public String getPopupText() {
    return getString(popupText);
  }

  /**
   * Set the {@code popupText} property.
   *
   * @see #popupText
   */
  public void setPopupText(String v) {
    setString(popupText, v, null);
  }

  /**
   * Slot for the {@code displayPopUp} property.
   *
   * @see #getDisplayPopUp
   * @see #setDisplayPopUp
   */
  public static final Property displayPopUp = newProperty(0, true, null);

  /**
   * Get the {@code displayPopUp} property.
   *
   * @see #displayPopUp
   */
  public boolean getDisplayPopUp() {
    return getBoolean(displayPopUp);
  }

  /**
   * Set the {@code displayPopUp} property.
   *
   * @see #displayPopUp
   */
  public void setDisplayPopUp(boolean v) {
    setBoolean(displayPopUp, v, null);
  }

  /* </editor-fold> */

  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHighlightHyperlinkLabel.class);

  //////////////////////////////////////////////////////////////////////////
  // Layout
  //////////////////////////////////////////////////////////////////////////

  public void computePreferredSize() {
    // Uses a fresh Layout so sizing never disturbs the cached layout that paint reads.
    Layout temp = new Layout();
    temp.computeBounds();
    BInsets padding = getPadding();
    temp.aw += padding.left + padding.right;
    temp.ah += padding.top + padding.bottom;
    BBorder edge = getBorder();
    double pw = temp.aw + edge.leftWidth + edge.rightWidth;
    double ph = temp.ah + edge.topWidth + edge.bottomWidth;
    setPreferredSize(pw, ph);
  }

  public void doLayout(BWidget[] kids) {
    forceLayout = false;
    double w = getWidth();
    double h = getHeight();
    BBorder edge = getBorder();
    double cx = edge.leftWidth, cy = edge.topWidth;
    // Content space excludes the full border widths, while the geometry below insets only one
    // pixel per bordered side, so the background fill runs under the border itself.
    double cw = w - (edge.leftWidth + edge.rightWidth), ch = h - (edge.topWidth + edge.bottomWidth);
    double bx = 0, by = 0, bw = w, bh = h;
    if (edge.leftWidth > 0) {
      bx++;
      bw--;
    }
    if (edge.topWidth > 0) {
      by++;
      bh--;
    }
    if (edge.rightWidth > 0) {
      bw--;
    }
    if (edge.bottomWidth > 0) {
      bh--;
    }
    BInsets padding = getPadding();
    cw -= padding.left + padding.right;
    ch -= padding.top + padding.bottom;
    // Clearing lines forces computeTextBounds to re-parse the current text.
    layout.lines = null;
    layout.computeBounds();
    layout.computeAlignment(cw, ch);
    // Offsets from computeAlignment are relative to the padded content box; shifting them here
    // puts them in widget coordinates, which paint uses directly.
    layout.xo += padding.left + cx;
    layout.yo += padding.top + cy;
    geom.set(bx, by, bw, bh);
  }

  // A text change sets forceLayout so the next paint relayouts synchronously before drawing,
  // instead of drawing stale lines.
  public void changed(Property prop, Context cx) {
    BColor color;
    if (prop.equals(text)) {
      forceLayout = true;
      relayout();
    }   else if (prop == highlight) {
      // Cap the highlight alpha at 128 so the label stays visible underneath
      color = getHighlight();
      // Setting the capped value fires changed() again. That second pass takes the repaint branch,
      // so the value is stored and painted once with alpha 128.
      if (color.getAlpha() > 128) {
        setHighlight(BColor.make(color.getRed(), color.getGreen(), color.getBlue(), 128));
      } else {
        repaint();
      }

    } else if (prop == font || prop == padding || prop == border || prop == halign
      || prop == valign || prop == image || prop == textToIconAlign || prop == textIconGap) {
      relayout();
    } else {
      repaint();
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Painting
  //////////////////////////////////////////////////////////////////////////

  public void paint(Graphics g) {
    // Relayout must finish before reading the layout fields below, or the new text would be drawn
    // with the old line array and widths.
    if (forceLayout) {
      forceLayout = false;
      relayoutSync();
    }
    Layout current = layout;
    double tx = current.tx, ty = current.ty, tw = current.tw;
    double ix = current.ix, iy = current.iy;
    double xo = current.xo, yo = current.yo;
    BFont font = getFont();
    if (font.isNull()) {
      font = theme().getTextFont();
    }
    BColor fill = getBackground();
    if (!fill.isNull()) {
      g.setBrush(fill);
      g.fill(geom);
    }
    BImage image = getImage();
    if (layout.ipaint && !image.isNull()) {
      if (!isEnabled()) {
        image = image.getDisabledImage();
      }
      paintIcon(g, image, ix + xo, iy + yo);
    }
    String text = getText();
    WidgetTheme theme = theme();
    // lines and widths share a length, so widths[i] is always valid here.
    if (text.length() > 0 && current.lines != null) {
      BBrush brush = getForeground().toBrush();
      if (brush.isNull()) {
        brush = theme.getTextBrush();
      }
      g.setBrush(brush);
      g.setFont(font);
      BHalign ha = getHalign();
      for (int i = 0; i < current.lines.length; ++i) {
        double ax = 0;
        if (ha == BHalign.center) {
          // Each line is aligned within the widest line width tw, not within the widget; block
          // placement comes from xo.
          ax = (tw - current.widths[i]) / 2;
        } else if (ha == BHalign.right) {
          ax = tw - current.widths[i];
        }
        if (isEnabled()) {
          paintText(g, current.lines[i], tx + xo + ax, ty + yo + i * current.lineHeight);
        } else {
          theme.paintDisabledText(g, current.lines[i], tx + xo + ax, ty
            + yo + i * current.lineHeight);
        }
      }
    }
    RectGeom rect = geom;
    getBorder().paint(g, rect.x, rect.y, rect.width, rect.height);
    // The highlight is drawn after the border and text, so it overlays them; its area is the
    // widget minus the border widths.
    if (mouseOver && !getHighlight().equals(BColor.NULL)) {

      double hw = getWidth() - getBorder().leftWidth - getBorder().rightWidth;
      double hh = getHeight() - getBorder().topWidth - getBorder().bottomWidth;

      g.setBrush(getHighlight());
      g.fillRect(getBorder().leftWidth, getBorder().topWidth, hw, hh);

    }
  }

  /**
   * Paint the icon.
   */
  protected void paintIcon(Graphics g, BImage image, double x, double y) {
    g.drawImage(image, x, y);
  }

  /**
   * Paint the text line.
   */
  protected void paintText(Graphics g, String text, double tx, double ty) {
    g.drawString(text, tx, ty);
  }

  /**
   * Animate image.
   */
  public void animate() {
    BImage image = getImage();
    if (!image.isNull()) {
      if (!layout.iloaded && image.isLoaded()) {
        layout.iloaded = true;
        relayout();
      }
      if (image.animate()) {
        repaint();
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Hyperlink
  //////////////////////////////////////////////////////////////////////////
  public void mousePressed(BMouseEvent event) {
    // An unlicensed widget still highlights and shows a popup, but a click never navigates.
    if (!BLynxKitPxLicenseService.isLicensed(this)) {
      return;
    }
    BWidgetShell shell = getShell();
    BOrd ord = getOrd();
    // Navigation needs the pointer to be inside the label and a shell that can follow hyperlinks;
    // other shells ignore the click.
    if (mouseOver && !ord.isNull() && shell instanceof BIHyperlinkShell) {
      ((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, event));
    }
  }

  public void mouseEntered(BMouseEvent event) {
    BWidgetShell shell = getShell();
    BOrd ord = getOrd();
    if (shell != null && !ord.isNull()) {
      shell.showStatus(ord.toString());
      setMouseCursor(MouseCursor.hand);
    }
    mouseOver = true;
    repaint();

  }

  // Once the bubble is open it follows the pointer; before the first hover nothing is shown.
  public void mouseMoved(BMouseEvent event) {
    if (popupActive) {
      popup(event);
    }
  }

  public void mouseExited(BMouseEvent event) {
    BWidgetShell shell = getShell();
    if (shell != null) {
      shell.showStatus(null);
    }
    mouseOver = false;
    setMouseCursor(MouseCursor.normal);
    // Closing the bubble and clearing popupActive together makes the next hover open a fresh
    // bubble rather than update a closed one.
    UiEnv.get().closeBubbleHelp();
    popupActive = false;
    repaint();
  }

  public void mouseHover(BMouseEvent event) {
    if (!getDisplayPopUp()) {
      return;
    }
    popup = getPopupText();
    // Blank popup text falls back to the display name of the first binding's ord, then of the
    // label's own ord. If both are default, popup stays blank and a blank bubble is still opened.
    if (popup == null || popup.trim().length() == 0) {
      if (getBindings().length > 0 && !getBindings()[0].getOrd().equals(BOrd.DEFAULT)) {
        popup = getDisplayName(getBindings()[0].getOrd());
      } else if (!getOrd().equals(BOrd.DEFAULT)) {
        popup = getDisplayName(getOrd());
      }
    }
    popup(event);
  }

  private void popup(BMouseEvent event) {
    if (popup != null) {
      // The bubble is offset right and down from the pointer, so (100,50) places it at (113,52),
      // clear of the cursor.
      double x = event.getX() + 13;
      double y = event.getY() + 2;
      if (popupActive) {
        UiEnv.get().updateBubbleHelp(this, x, y, popup);
      } else {
        UiEnv.get().openBubbleHelp(this, x, y, popup);
      }
      popupActive = true;
    }
  }

  private String getDisplayName(BOrd ord) {
    try {
      BWidgetShell shell = getShell();
      // This lookup assumes a workbench shell. Any other shell, or a failed resolve, lands in the
      // catch and returns null, and then no popup is opened.
      BISession session = ((BNiagaraWbShell)shell).tab().getView().getCurrentValueSession();

      BObject obj = session.asObject();
      BObject res = ord.resolve(obj).get();
      if (res.isComplex()) {
        return res.asComplex().getDisplayName(null);
      } else if (res instanceof BIFile) {
        String name = ((BIFile) res).getFileName();
        // The extension is stripped only when the dot comes after the second character, so
        // "ab.txt" becomes "ab", while ".cfg" and "a.txt" stay whole.
        if (name.indexOf('.') > 1) {
          String ext = '.' + ((BIFile) res).getExtension();
          name = name.substring(0, name.length() - ext.length());
        }
        return name;
      } else {
        return res.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  WidgetTheme theme() {
    return Theme.label();
  }

  //////////////////////////////////////////////////////////////////////////
  // Layout
  //////////////////////////////////////////////////////////////////////////

  class Layout {

    void computeAlignment(double w, double h) {
      // Ordinal 0 pins to the start edge, 2 to the far edge, and 1 and 3 both centre. An ordinal
      // outside 0..3 leaves xo at its previous value.
      switch (getHalign().getOrdinal()) {
        case 0:
          xo = 0;
          break;
        case 1:
          // When content is wider than the space the offset goes negative and the content is
          // clipped evenly on both sides.
          xo = (w - aw) / 2;
          break;
        case 2:
          xo = w - aw;
          break;
        case 3:
          xo = (w - aw) / 2;
          break;
      }
      switch (getValign().getOrdinal()) {
        case 0:
          yo = 0;
          break;
        case 1:
          yo = (h - ah) / 2;
          break;
        case 2:
          yo = h - ah;
          break;
        case 3:
          yo = (h - ah) / 2;
          break;
      }
    }

    void computeBounds() {
      computeTextBounds();
      computeImageBounds();
      // The compound layout runs only when both parts have width; with one part the aggregate is
      // just the larger of the two, and the text-icon gap is not added.
      if (tw > 0 && iw > 0) {
        computeCompoundLayout();
      } else {
        aw = Math.max(tw, iw);
        ah = Math.max(th, ih);
      }
    }

    private void computeTextBounds() {
      BFont font = getFont();
      if (font.isNull()) {
        font = theme().getTextFont();
      }
      double fontHeight = font.getHeight();
      double fontDescent = font.getDescent();
      lineHeight = fontHeight;
      String text = getText();
      if (text.length() == 0) {
        tw = 0;
        th = fontHeight;
        return;
      }
      // Lines are parsed once per layout; widths are re-measured every call because the font or
      // theme may have changed since.
      if (lines == null) {
        parse();
        widths = new double[lines.length];
      }
      tx = 0;
      // Text is drawn from its baseline, so the first line sits one ascent down: a font of height
      // 16 and descent 4 gives ty = 12.
      ty = fontHeight - fontDescent;
      tw = 0;
      th = lineHeight * lines.length;
      for (int i = 0; i < lines.length; ++i) {
        widths[i] = font.width(lines[i]);
        tw = Math.max(tw, widths[i]);
      }
    }

    private void computeImageBounds() {
      BImage image = getImage();
      // An image that is not yet loaded is laid out as absent; animate() relayouts once it reports
      // loaded, so the label grows then. iw and ih are zeroed here, so the aggregate in
      // computeBounds reserves no image space.
      if (image.isNull() || !image.isLoaded()) {
        ipaint = false;
        iloaded = false;
        iy = 0;
        ix = 0;
        iw = 0;
        ih = 0;
      } else {
        ipaint = true;
        iloaded = true;
        iw = image.getWidth();
        ih = image.getHeight();
      }
    }

    private void computeCompoundLayout() {
      double gap = getTextIconGap();
      aw = Math.max(tw, iw);
      ah = Math.max(th, ih);
      // Position text and image relative to each other by alignment ordinal
      switch (getTextToIconAlign().getOrdinal()) {
        case 0:
          tx += (aw - tw) / 2;
          ix = (aw - iw) / 2;
          iy = th + gap;
          ah = th + gap + ih;
          break;
        case 1:
          ty += (ah - th) / 2;
          iy = (ah - ih) / 2;
          ix = tw + gap;
          aw = tw + gap + iw;
          break;
        case 2:
          tx += (aw - tw) / 2;
          ix = (aw - iw) / 2;
          ty += ih + gap;
          ah = th + gap + ih;
          break;
        case 3:
          ty += (ah - th) / 2;
          iy = (ah - ih) / 2;
          tx += iw + gap;
          aw = tw + gap + iw;
          break;
        case 4:
          tx += (aw - tw) / 2;
          ty += (ah - th) / 2;
          ix = (aw - iw) / 2;
          iy = (ah - ih) / 2;
          break;
      }
    }

    private void parse() {
      String text = getText();
      if (text.length() == 0) {
        lines = new String[0];
        return;
      }
      // Both CR and LF are delimiters and empty tokens are dropped, so "a\r\n\r\nb" yields two
      // lines, and text made only of line breaks yields an empty array.
      StringTokenizer st = new StringTokenizer(text, "\n\r");
      Vector temp = new Vector(2);
      while (st.hasMoreTokens()) {
        temp.addElement(st.nextToken());
      }
      lines = new String[temp.size()];
      temp.copyInto(lines);
    }

    void dump() {
      System.out.println("  text: " + tx + "," + ty + "," + tw + "," + th);
      System.out.println("  icon: " + ix + "," + iy + "," + iw + "," + ih);
      System.out.println("  aggr: " + aw + "," + ah);
      System.out.println("  off:  " + xo + "," + yo);
    }

    boolean valid;
    double tx, ty, tw, th;     // text bounds
    double ix, iy, iw, ih;     // icon bounds
    double aw, ah;             // aggregate width/height
    double xo, yo;             // offset based on alignment
    boolean ipaint;             // should we bother to paint it?
    boolean iloaded;            // do we currently have the image loaded
    /**
     * Stays null until parse() fills it; doLayout resets it to null so text edits are re-split,
     * and paint skips the text while it is null.
     */
    String[] lines = null;      // text lines
    double[] widths = null;     // text line widths
    double lineHeight;          // text line height
  }

  @Override
  public BIcon getIcon() {
    return icon;
  }

  private static final BIcon icon = BIcon.std("widgets/label.png");

  @Override
  public BINavNode getNavChild(String navName) {
    return super.getNavChild(navName);
  }
}
