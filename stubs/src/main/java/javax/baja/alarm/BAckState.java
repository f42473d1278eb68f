// Stand-in for the host framework (javax.baja.alarm): whether an alarm has been acknowledged.
package javax.baja.alarm;

import javax.baja.sys.*;

public final class BAckState extends BFrozenEnum
{
  private BAckState(int o) { super(o); }
  public static BAckState make(int ordinal) { return (BAckState)acked.getRange().get(ordinal, false); }
  /** Shown as the host's lexicon names it, e.g. "Acked". */
  public String getDisplayTag(Context cx) { String t = getTag(); return Character.toUpperCase(t.charAt(0)) + t.substring(1); }
  public static final BAckState acked = new BAckState(0), unacked = new BAckState(1), ackPending = new BAckState(2);
  public static final BAckState DEFAULT = unacked;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAckState.class);
}
