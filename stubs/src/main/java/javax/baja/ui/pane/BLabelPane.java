// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** A content widget with a label widget, such as a tab of a tabbed pane. */
public class BLabelPane extends BPane
{
  public static final Property label = newProperty(0, new BNullWidget(), null);
  public BWidget getLabel() { return (BWidget)get(label); }
  public void setLabel(BWidget v) { set(label, v, null); }

  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabelPane.class);

  public BLabelPane() {}
  public BLabelPane(BWidget label, BWidget content) { setLabel(label); setContent(content); }
}
