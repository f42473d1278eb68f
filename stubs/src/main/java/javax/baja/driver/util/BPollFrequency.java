// Stand-in for the host framework (javax.baja.driver.util): how often a driver polls a proxy point.
package javax.baja.driver.util;

import javax.baja.sys.*;

public final class BPollFrequency extends BFrozenEnum
{
  public static final BPollFrequency fast = new BPollFrequency(0);
  public static final BPollFrequency normal = new BPollFrequency(1);
  public static final BPollFrequency slow = new BPollFrequency(2);

  private BPollFrequency(int ordinal) { super(ordinal); }

  public static final BPollFrequency DEFAULT = normal;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPollFrequency.class);
}
