// Stand-in for the host framework (com.tridium.history.rollup): the length of the intervals of a rollup.
package com.tridium.history.rollup;

import javax.baja.sys.*;

public final class BRollupInterval extends BSimple
{
  private BRollupInterval(BRelTime interval) { this.interval = interval; }
  public static BRollupInterval make(BRelTime interval) { return new BRollupInterval(interval); }

  public BRelTime getInterval() { return interval; }

  public String encodeToString() { return interval.encodeToString(); }
  public BObject decodeFromString(String s) { return make((BRelTime)BRelTime.DEFAULT.decodeFromString(s)); }
  public boolean equals(Object o) { return o instanceof BRollupInterval && ((BRollupInterval)o).interval.equals(interval); }
  public int hashCode() { return interval.hashCode(); }
  public Type getType() { return TYPE; }

  public static final BRollupInterval DEFAULT = new BRollupInterval(BRelTime.makeHours(1));
  public static final Type TYPE = Sys.loadType(BRollupInterval.class);
  private final BRelTime interval;
}
