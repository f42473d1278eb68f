// Stand-in for the host framework (com.tridium.kitControl.enums): how a loop acts on its error.
package com.tridium.kitControl.enums;

import javax.baja.sys.*;

/** direct: out rises as the controlled variable rises above setpoint; reverse: as it falls below. */
public final class BLoopAction extends BFrozenEnum
{
  public static final int DIRECT = 0, REVERSE = 1;
  public static final BLoopAction direct = new BLoopAction(DIRECT);
  public static final BLoopAction reverse = new BLoopAction(REVERSE);
  public static final BLoopAction DEFAULT = direct;

  public static BLoopAction make(int ordinal) { return (BLoopAction)direct.getRange().get(ordinal, false); }
  public static BLoopAction make(String tag) { return (BLoopAction)direct.getRange().get(tag); }
  private BLoopAction(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoopAction.class);
}
