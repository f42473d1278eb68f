// Stand-in for the host framework (com.tridium.history.rollup): a table of records rolled up by interval.
package com.tridium.history.rollup;

import com.tridium.history.HistoryTableCursor;
import javax.baja.collection.*;
import javax.baja.history.BHistoryRecord;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.*;

/**
 * The rollup records (see {@link RollupCursor}) of a table of history records. The BQL call
 * "historyFunc:HistoryRollup.rollup(baja:RelTime '…')" rolls up the table resolved before it.
 */
public class BHistoryRollup extends BObject implements BITable<BHistoryRecord>
{
  public BHistoryRollup(BITable<?> table, BRelTime interval)
  {
    this.table = table;
    this.interval = interval;
  }

  public static BITable rollup(OrdTarget origin, BITable source, BRelTime interval)
  {
    if (source == null || interval == null) return null;
    return new BHistoryRollup(source, interval);
  }

  public static BITable rollup(OrdTarget origin, BITable source, BRollupInterval interval)
  {
    if (source == null || interval == null) return null;
    return new BHistoryRollup(source, interval.getInterval());
  }

  /** Rolls up the table that the target resolved to; null for anything else. */
  public static BITable rollup(OrdTarget source, BRelTime interval)
  {
    if (source == null || interval == null) return null;
    BObject o = source.get();
    return o instanceof BITable ? rollup(source, (BITable)o, interval) : null;
  }

  public TableCursor<BHistoryRecord> cursor()
  {
    return new HistoryTableCursor<BHistoryRecord>(this, new RollupCursor(new CollectiveRollupValue(), table, interval), null);
  }

  public ColumnList getColumns()
  {
    if (columns == null) columns = HistoryRollupColumns.getColumns(table);
    return columns;
  }

  public BFacets getTableFacets() { return table.getTableFacets(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryRollup.class);

  private final BITable<?> table;
  private final BRelTime interval;
  private ColumnList columns;
}
