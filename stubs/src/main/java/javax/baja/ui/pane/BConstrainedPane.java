// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** Holds one widget within a minimum size. */
public class BConstrainedPane extends BWidget
{
  public static final Property minWidth = newProperty(0, 0.0, null);
  public double getMinWidth() { return getDouble(minWidth); }
  public void setMinWidth(double v) { setDouble(minWidth, v, null); }

  public static final Property minHeight = newProperty(0, 0.0, null);
  public double getMinHeight() { return getDouble(minHeight); }
  public void setMinHeight(double v) { setDouble(minHeight, v, null); }

  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);

  public BConstrainedPane() {}
  public BConstrainedPane(BWidget content) { setContent(content); }
}
