// Stand-in for the host framework (com.tridium.history.rollup): the rollup records of a table of records.
package com.tridium.history.rollup;

import javax.baja.collection.*;
import javax.baja.history.BHistoryRecord;
import javax.baja.sys.*;

/**
 * Walks the records of a table in time order and gives one rollup record per interval that
 * holds any. Intervals start at local midnight and follow each other from there (an interval
 * of a day or more starts at the midnight of its first record); an interval of zero takes all
 * the records as one. The value given gathers the first interval; each later one gets a new
 * value of the same class.
 */
public class RollupCursor implements Cursor<BHistoryRecord>
{
  public RollupCursor(CollectiveRollupValue value, BITable<?> table, BRelTime interval)
  {
    this.first = value;
    this.kind = value.getClass();
    this.source = table.cursor();
    this.interval = interval.getMillis();
  }

  public RollupCursor(CollectiveRollupValue value, BITable<?> table, BRollupInterval interval)
  {
    this(value, table, interval.getInterval());
  }

  public boolean next()
  {
    if (pending == null && !advance()) { current = null; return false; }
    BAbsTime start = bucketStart(pending.getTimestamp());
    BAbsTime end = interval > 0 ? start.add(BRelTime.make(interval)) : null;
    CollectiveRollupValue value = newValue();
    BAbsTime last = pending.getTimestamp();
    do
    {
      if (end != null && !pending.getTimestamp().isBefore(end)) break;
      value.addElement(pending);
      last = pending.getTimestamp();
      pending = null;
    }
    while (advance());
    current = value.getValue(start, end != null ? end : last);
    return true;
  }

  public BHistoryRecord get() { return current; }
  public void close() { source.close(); }

  private boolean advance()
  {
    while (source.next())
    {
      Object o = source.get();
      if (o instanceof BHistoryRecord) { pending = (BHistoryRecord)o; return true; }
    }
    return false;
  }

  private BAbsTime bucketStart(BAbsTime t)
  {
    if (interval <= 0) return t;
    BAbsTime midnight = BAbsTime.make(t, BTime.MIDNIGHT);
    if (interval >= DAY) return midnight;
    long into = t.getMillis() - midnight.getMillis();
    return midnight.add(BRelTime.make(into - into % interval));
  }

  private CollectiveRollupValue newValue()
  {
    if (first != null) { CollectiveRollupValue v = first; first = null; return v; }
    try
    {
      java.lang.reflect.Constructor<? extends CollectiveRollupValue> c = kind.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }
    catch (ReflectiveOperationException e) { throw new BajaRuntimeException("cannot make " + kind.getName(), e); }
  }

  private static final long DAY = 86400000L;
  private CollectiveRollupValue first;
  private final Class<? extends CollectiveRollupValue> kind;
  private final TableCursor<?> source;
  private final long interval;
  private BHistoryRecord pending, current;
}
