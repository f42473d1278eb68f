// Stand-in for the host framework (javax.baja.ui.pane): a tree in a scrolling pane.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BTreePane extends BPane
{
  public static final Property tree = newProperty(0, new BNullWidget(), null);
  public BWidget getTree() { return (BWidget)get(tree); }
  public void setTree(BWidget v) { set(tree, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTreePane.class);

  public BTreePane() {}
  public BTreePane(BWidget tree) { setTree(tree); }
}
