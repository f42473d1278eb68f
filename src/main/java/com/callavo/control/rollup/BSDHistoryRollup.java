package com.callavo.control.rollup;

import com.tridium.history.HistoryTableCursor;
import com.tridium.history.collection.PropertyColumn;
import com.tridium.history.rollup.BHistoryRollup;
import com.tridium.history.rollup.BRollupInterval;
import com.tridium.history.rollup.RollupCursor;

import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.history.BHistoryRecord;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.IFilter;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSDHistoryRollup wraps a BITable and rolls its records up into
 * BSDHistoryRollupRecords, which carry standard deviation values.
 *
 */
public class BSDHistoryRollup extends    BHistoryRollup
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSDHistoryRollup.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Return a BITable where records are consolidated
   * @param source The source BITable to provide rollup functionality to
   * @param interval The interval to use when rolling up collective records
   */
  public static BITable rollup(BITable source, BRelTime interval)
  {
    return rollup(null, source, interval);
  }

  /**
   * Return a BITable where records are consolidated
   * @param origin the origin OrdTarget of the BITable to be rolled up
   * @param source The source BITable to rollup
   * @param interval The interval to use when rolling up collective records
   */
  public static BITable rollup(OrdTarget origin, BITable source, BRelTime interval)
  {
    // A missing source or interval gives null instead of a table.
    if (source == null || interval == null)
      return null;

    return new BSDHistoryRollup(source, interval);
  }

  /**
   * Return a BITable where records are consolidated
   * @param origin the origin OrdTarget of the BITable to be rolled up
   * @param source The source BITable to rollup
   * @param rollupInterval The rollup interval to use when rolling up collective records
   */
  public static BITable rollup(OrdTarget origin, BITable source, BRollupInterval rollupInterval)
  {
    if (source == null || rollupInterval == null) return null;
    return new BSDHistoryRollup(source, rollupInterval);
  }

  /**
   * Return a BITable where records are consolidated
   * @param source the source BObject for the point to be rolled up
   * @param interval The interval to use when rolling up collective records
   */
  public static BITable rollup(OrdTarget source, BRelTime interval)
  {
    if (interval == null) return null;

    // Only targets that resolve to a table can be rolled up, and anything else gives null.
    BObject pr = source.get();
    if (pr instanceof BITable)
      return rollup(source, (BITable)pr, interval);
    else
      return null;
  }

  /**
   * Return a BITable where records are consolidated
   * @param source The OrdTarget of the source to rollup
   * @param interval The rollup interval to use when rolling up records
   */
  public static BITable rollup(OrdTarget source, BRollupInterval interval)
  {
    if (interval == null || source == null) return null;

    BObject pr = source.get();
    if (pr instanceof BITable)
      return rollup(source, (BITable)pr, interval);
    else
      return null;
  }

  ////////////////////////////////////////////////////////////////
  // BITable
  ////////////////////////////////////////////////////////////////

  public TableCursor cursor()
  {
    RollupCursor rc = null;
    // A rollup interval, when set, takes priority over the relative time interval, which is only
    // the default in that case.
    if(rollupDefInterval != null)
      rc = new RollupCursor(new SDCollectiveRollupValue(), table, rollupDefInterval);
    else
      rc = new RollupCursor(new SDCollectiveRollupValue(), table, rollupRelTimeInterval);
    return new HistoryTableCursor(this, rc, filter);
  }

  public BITable filter(IFilter filter)
  {
    // The filtered copy is built from the rollup interval when one is set, and otherwise from the
    // relative time interval.
    if (rollupDefInterval != null)
      return new BSDHistoryRollup(table, rollupDefInterval, filter);
    return new BSDHistoryRollup(table, rollupRelTimeInterval, filter);
  }

  ////////////////////////////////////////////////////////////////
  // BITable (copy)
  ////////////////////////////////////////////////////////////////

  public BITable toList()
  {
    // Records are loaded on first access, so this object serves as its own list form.
    return this;
  }

  public int size()
  {
    load();
    return list.size();
  }

  public BObject get(int row)
  {
    load();
    return (BObject)this.list.get(row);
  }

  public BObject[] list()
  {
    load();
    Class cls = BSDHistoryRollupRecord.TYPE.getTypeClass();
    // The array is typed to the rollup record class, so callers may cast its elements to that
    // type.
    return (BObject[])list.toArray((BObject[]) Array.newInstance(cls, list.size()));
  }

  public BObject[] list(BObject[] array)
  {
    load();
    return (BObject[])list.toArray(array);
  }

  ////////////////////////////////////////////////////////////////
  // BITable (table)
  ////////////////////////////////////////////////////////////////

  public BITable toTable()
  {
    return this;
  }

  public ColumnList getColumns()
  {
    // Columns are built on first use and cached, and they follow the rollup record's properties,
    // not the source table's.
    if (columns == null)
        columns = SDHistoryRollupColumns.getColumns(table); // This limits the columns to those of the rollup record
    return columns;
  }

  public BObject get(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).get((BObject)list.get(row));
  }

  public String getString(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getString((BObject)list.get(row));
  }

  public double getDouble(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getDouble((BObject)list.get(row));
  }

  public float getFloat(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getFloat((BObject)list.get(row));
  }

  public int getInt(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getInt((BObject)list.get(row));
  }

  public long getLong(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getLong((BObject)list.get(row));
  }

  public boolean getBoolean(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getBoolean((BObject)list.get(row));
  }

  public int getFlags(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getFlags((BObject)list.get(row));
  }

  public BFacets getFacets(int row, Column column)
  {
    load();
    return ((PropertyColumn)column).getFacets((BObject)list.get(row));
  }

  public BFacets getTableFacets() { return tableFacets; }

  /**
   * Load the rolled up records once, skipping those rejected by the filter
   */
  private synchronized void load()
  {
    // Records are built only once. Synchronizing keeps two readers from building the list at the
    // same time.
    if (list != null) return;

    Cursor cur = cursor();
    list = new ArrayList(128);
    while (cur.next())
    {
      BHistoryRecord rec = (BHistoryRecord)cur.get();
      // The filter is checked both here and by the table cursor, so a record must pass both
      // checks.
      if (filter != null && !filter.accept(rec)) continue;
      // Each record is copied, because the cursor may reuse the same record object from one row to
      // the next.
      list.add(rec.newCopy(true));
    }
  }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  /**
   * Initialize instance
   */
  public BSDHistoryRollup(BITable table, BRelTime interval)
  {
    this(table, interval, null);
  }

  private BSDHistoryRollup(BITable table, BRollupInterval rollupInterval)
  {
    this(table, rollupInterval, null);
  }

  /**
   * Private constructor (for internal use only)
   */
  private BSDHistoryRollup(BITable table, BRelTime interval, IFilter filter)
  {
    // The base class receives the same table and interval, and the fields below keep their own
    // references for the overrides in this class.
    super(table,interval);
    this.table            = table;
    this.rollupRelTimeInterval = interval;
    this.filter           = filter;
    this.tableFacets      = table.getTableFacets(); // facets
  }

  private BSDHistoryRollup(BITable table, BRollupInterval rollupInterval, IFilter filter)
  {
    // With a rollup interval the relative interval is left at its default, and cursor() selects
    // the rollup interval instead.
    super(table,BRelTime.DEFAULT);
    this.table            = table;
    this.rollupRelTimeInterval = BRelTime.DEFAULT;
    this.filter           = filter;
    this.tableFacets      = table.getTableFacets(); // facets
    this.rollupDefInterval    = rollupInterval;
  }
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private BITable table;
  private BRelTime rollupRelTimeInterval;
  private BRollupInterval rollupDefInterval;
  private ArrayList list;
  private ColumnList columns;
  private IFilter filter;
  private BFacets tableFacets;
}
