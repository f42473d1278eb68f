// Stand-in for the host framework (javax.baja.ui.enums), written from what the project calls.
package javax.baja.ui.enums;

import javax.baja.sys.*;

/** Where text sits beside an icon. */
public final class BAlign extends BFrozenEnum
{
  private BAlign(int ordinal) { super(ordinal); }
  public static BAlign make(int ordinal) { return (BAlign)right.getRange().get(ordinal, false); }
  public static BAlign make(String tag) { return (BAlign)right.getRange().get(tag); }

  public static final BAlign top = new BAlign(0), left = new BAlign(1), bottom = new BAlign(2), right = new BAlign(3), center = new BAlign(4);
  public static final BAlign DEFAULT = right;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlign.class);
}
