// Stand-in for the host framework (javax.baja.alarm): the state of an alarm's source.
package javax.baja.alarm;

import javax.baja.sys.*;

public final class BSourceState extends BFrozenEnum
{
  private BSourceState(int o) { super(o); }
  public static BSourceState make(int ordinal) { return (BSourceState)normal.getRange().get(ordinal, false); }
  /** Shown as the host's lexicon names it, e.g. "Offnormal". */
  public String getDisplayTag(Context cx) { String t = getTag(); return Character.toUpperCase(t.charAt(0)) + t.substring(1); }
  public static final BSourceState normal = new BSourceState(0), offnormal = new BSourceState(1), fault = new BSourceState(2), alert = new BSourceState(3);
  public static final BSourceState DEFAULT = normal;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSourceState.class);
}
