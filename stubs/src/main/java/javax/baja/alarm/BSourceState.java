// Stand-in for the host framework (javax.baja.alarm): the state of an alarm's source.
package javax.baja.alarm;

import javax.baja.sys.*;

public final class BSourceState extends BFrozenEnum
{
  public static final int NORMAL = 0, OFFNORMAL = 1, FAULT = 2, ALERT = 3;
  public static final BSourceState normal = new BSourceState(NORMAL);
  public static final BSourceState offnormal = new BSourceState(OFFNORMAL);
  public static final BSourceState fault = new BSourceState(FAULT);
  public static final BSourceState alert = new BSourceState(ALERT);

  private BSourceState(int ordinal) { super(ordinal); }
  public static BSourceState make(int ordinal) { return (BSourceState)normal.getRange().get(ordinal, false); }

  public Type getType() { return TYPE; }
  public static final BSourceState DEFAULT = normal;
  public static final Type TYPE = Sys.loadType(BSourceState.class);
}
