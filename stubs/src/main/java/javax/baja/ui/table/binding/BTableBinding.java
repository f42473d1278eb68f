// Stand-in for the host framework (javax.baja.ui.table.binding), written from what the project calls.
package javax.baja.ui.table.binding;

import javax.baja.sys.*;
import javax.baja.ui.BBinding;

/** Binds a table widget to a table (such as a history's records) that its ord resolves to. */
public class BTableBinding extends BBinding
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTableBinding.class);
}
