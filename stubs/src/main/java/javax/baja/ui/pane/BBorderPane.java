// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.sys.*;
import javax.baja.ui.BBorder;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** One widget inside a border and padding. */
public class BBorderPane extends BPane
{
  public static final Property border = newProperty(0, BBorder.NULL, null);
  public BBorder getBorder() { return (BBorder)get(border); }
  public void setBorder(BBorder v) { set(border, v, null); }

  public static final Property padding = newProperty(0, BInsets.NULL, null);
  public BInsets getPadding() { return (BInsets)get(padding); }
  public void setPadding(BInsets v) { set(padding, v, null); }

  public static final Property fill = newProperty(0, javax.baja.gx.BBrush.NULL, null);
  public javax.baja.gx.BBrush getFill() { return (javax.baja.gx.BBrush)get(fill); }
  public void setFill(javax.baja.gx.BBrush v) { set(fill, v, null); }

  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  public BBorderPane() {}
  public BBorderPane(BWidget content) { setContent(content); }
  public BBorderPane(BWidget content, BInsets padding) { setContent(content); setPadding(padding); }
  public BBorderPane(BWidget content, BBorder border) { setContent(content); setBorder(border); }
  public BBorderPane(BWidget content, BBorder border, BInsets padding) { setContent(content); setBorder(border); setPadding(padding); }
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { this(content, BInsets.make(top, right, bottom, left)); }

  public void computePreferredSize()
  {
    BWidget c = getContent();
    c.computePreferredSize();
    BInsets p = getPadding();
    BBorder b = getBorder();
    setPreferredSize(c.getPreferredWidth() + p.left + p.right + b.leftWidth + b.rightWidth,
                     c.getPreferredHeight() + p.top + p.bottom + b.topWidth + b.bottomWidth);
  }
}
