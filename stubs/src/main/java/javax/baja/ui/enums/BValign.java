// Stand-in for the host framework (javax.baja.ui.enums), written from what the project calls.
package javax.baja.ui.enums;

import javax.baja.sys.*;

/** Vertical alignment. */
public final class BValign extends BFrozenEnum
{
  private BValign(int ordinal) { super(ordinal); }
  public static BValign make(int ordinal) { return (BValign)center.getRange().get(ordinal, false); }
  public static BValign make(String tag) { return (BValign)center.getRange().get(tag); }

  public static final BValign top = new BValign(0), center = new BValign(1), bottom = new BValign(2), fill = new BValign(3);
  public static final BValign DEFAULT = center;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValign.class);
}
