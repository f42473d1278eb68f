// Stand-in for the host framework (javax.baja.ui.treetable): a table whose rows are the nodes of a tree; it draws nothing.
package javax.baja.ui.treetable;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

public class BTreeTable extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTreeTable.class);
}
