// Stand-in for the host framework (javax.baja.ui.enums), written from what the project calls.
package javax.baja.ui.enums;

import javax.baja.sys.*;

/** Horizontal alignment. */
public final class BHalign extends BFrozenEnum
{
  private BHalign(int ordinal) { super(ordinal); }
  public static BHalign make(int ordinal) { return (BHalign)left.getRange().get(ordinal, false); }

  public static final BHalign left = new BHalign(0), center = new BHalign(1), right = new BHalign(2);
  public static final BHalign DEFAULT = left;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHalign.class);
}
