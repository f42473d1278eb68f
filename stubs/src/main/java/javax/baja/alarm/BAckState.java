// Stand-in for the host framework (javax.baja.alarm): whether an alarm is acknowledged.
package javax.baja.alarm;

import javax.baja.sys.*;

public final class BAckState extends BFrozenEnum
{
  public static final int UNACKED = 0, ACKED = 1;
  public static final BAckState unacked = new BAckState(UNACKED);
  public static final BAckState acked = new BAckState(ACKED);

  private BAckState(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final BAckState DEFAULT = unacked;
  public static final Type TYPE = Sys.loadType(BAckState.class);
}
