// Stand-in for the host framework (javax.baja.ui.enums): how a button looks.
package javax.baja.ui.enums;

import javax.baja.sys.*;

public final class BButtonStyle extends BFrozenEnum
{
  private BButtonStyle(int ordinal) { super(ordinal); }

  public static final BButtonStyle normal = new BButtonStyle(0);
  public static final BButtonStyle toolBar = new BButtonStyle(1);
  public static final BButtonStyle DEFAULT = normal;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonStyle.class);
}
