// Stand-in for the host framework (javax.baja.ui.pane): a widget that scrolls its content.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.*;

public class BScrollPane extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  public BScrollPane() {}
  public BScrollPane(BWidget content) { setContent(content); }
}
