// Stand-in for the host framework (javax.baja.ui.enums), written from what the project calls.
package javax.baja.ui.enums;

import javax.baja.sys.*;

/** How a button is drawn. */
public final class BButtonStyle extends BFrozenEnum
{
  private BButtonStyle(int ordinal) { super(ordinal); }
  public static BButtonStyle make(int ordinal) { return (BButtonStyle)normal.getRange().get(ordinal, false); }
  public static BButtonStyle make(String tag) { return (BButtonStyle)normal.getRange().get(tag); }

  public static final BButtonStyle normal = new BButtonStyle(0), toolBar = new BButtonStyle(1), none = new BButtonStyle(2);
  public static final BButtonStyle DEFAULT = normal;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonStyle.class);
}
