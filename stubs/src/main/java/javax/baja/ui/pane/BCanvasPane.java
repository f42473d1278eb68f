// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.gx.BSize;
import javax.baja.sys.*;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;

/** Places each child widget where its layout says, within the view size. */
public class BCanvasPane extends BPane
{
  public static final Property viewSize = newProperty(0, BSize.make(100, 100), null);
  public BSize getViewSize() { return (BSize)get(viewSize); }
  public void setViewSize(BSize v) { set(viewSize, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCanvasPane.class);

  public void computePreferredSize() { setPreferredSize(getViewSize().width, getViewSize().height); }

  public void doLayout(BWidget[] kids)
  {
    double vw = getViewSize().width, vh = getViewSize().height;
    for (BWidget k : kids)
    {
      BLayout l = k.getLayout();
      if (l.isNull()) continue;
      k.computePreferredSize();
      k.setBounds(size(l.getX(), l.getXUnit(), vw, 0), size(l.getY(), l.getYUnit(), vh, 0),
                  size(l.getWidth(), l.getWidthUnit(), vw, k.getPreferredWidth()),
                  size(l.getHeight(), l.getHeightUnit(), vh, k.getPreferredHeight()));
    }
  }

  private static double size(double v, int unit, double whole, double preferred)
  {
    return unit == BLayout.PERCENT ? v / 100.0 * whole : unit == BLayout.PREFERRED ? preferred : v;
  }
}
