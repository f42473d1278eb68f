// Stand-in for the host framework (com.tridium.kitControl.enums): what a loop's out does while the loop is disabled.
package com.tridium.kitControl.enums;

import javax.baja.sys.*;

/** hold keeps out, zero sets it to 0, minimum and maximum to the loop's output limits. */
public final class BDisableAction extends BFrozenEnum
{
  public static final int HOLD = 0, ZERO = 1, MINIMUM = 2, MAXIMUM = 3;
  public static final BDisableAction hold = new BDisableAction(HOLD);
  public static final BDisableAction zero = new BDisableAction(ZERO);
  public static final BDisableAction minimum = new BDisableAction(MINIMUM);
  public static final BDisableAction maximum = new BDisableAction(MAXIMUM);
  public static final BDisableAction DEFAULT = hold;

  public static BDisableAction make(int ordinal) { return (BDisableAction)hold.getRange().get(ordinal, false); }
  public static BDisableAction make(String tag) { return (BDisableAction)hold.getRange().get(tag); }
  private BDisableAction(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDisableAction.class);
}
