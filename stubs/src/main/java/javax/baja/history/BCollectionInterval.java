// Stand-in for the host framework (javax.baja.history): the interval at which a history collects.
package javax.baja.history;

import javax.baja.sys.*;

public final class BCollectionInterval extends BSimple
{
  private BCollectionInterval(BRelTime interval) { this.interval = interval; }
  public static BCollectionInterval make(BRelTime interval) { return new BCollectionInterval(interval); }

  public BRelTime getInterval() { return interval; }
  /** No fixed interval: records come when the source changes. */
  public boolean isIrregular() { return interval.getMillis() <= 0; }

  public String encodeToString() { return interval.encodeToString(); }
  public BObject decodeFromString(String s) { return make((BRelTime)BRelTime.DEFAULT.decodeFromString(s)); }
  public boolean equals(Object o) { return o instanceof BCollectionInterval && ((BCollectionInterval)o).interval.equals(interval); }
  public int hashCode() { return interval.hashCode(); }
  public Type getType() { return TYPE; }

  public static final BCollectionInterval IRREGULAR = new BCollectionInterval(BRelTime.DEFAULT);
  public static final BCollectionInterval DEFAULT = IRREGULAR;
  public static final Type TYPE = Sys.loadType(BCollectionInterval.class);
  private final BRelTime interval;
}
