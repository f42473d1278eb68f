// Stand-in for the host framework (com.tridium.history): the records that a query of a history gave.
package com.tridium.history;

import com.tridium.history.collection.PropertyColumn;
import java.util.*;
import javax.baja.collection.*;
import javax.baja.history.*;
import javax.baja.sys.*;

/** One row per record, one column per property of the history's record type; a node of the history space, as its history. */
public class BHistoryTable extends BObject implements BIRandomAccessTable<BHistoryRecord>, javax.baja.nav.BINavNode, javax.baja.space.BISpaceNode
{
  public BHistoryTable(BIHistory history, BHistoryConfig config, List<BHistoryRecord> records)
  {
    this.history = history;
    this.config = config;
    this.records = records;
    List<Column> cols = new ArrayList<>();
    for (Property p : config.getRecordType().getResolvedType().getProperties())
      cols.add(new PropertyColumn(p, null, p.getName().equals("value") ? config.getValueFacets() : null));
    this.columns = new ColumnList(cols);
  }

  public BIHistory getHistory() { return history; }
  public BHistoryConfig getHistoryConfig() { return config; }
  public int size() { return records.size(); }
  public Row<BHistoryRecord> get(int row) { return Row.of(this, records.get(row), row); }
  public BObject get(int row, Column c) { return HistoryTableCursor.cell(records.get(row), c); }
  public ColumnList getColumns() { return columns; }
  public BFacets getTableFacets() { return BFacets.make(BFacets.TIME_ZONE, config.getTimeZone()); }

  public TableCursor<BHistoryRecord> cursor() { return new HistoryTableCursor<>(this, new ListCursor<>(records), null); }

  // in the nav tree, the records of a history stand for the history
  public String getNavName() { return history.getId().getHistoryName(); }
  public BIcon getNavIcon() { return BIcon.std("history.png"); }
  public javax.baja.naming.BOrd getNavOrd() { return history.getAbsoluteOrd(); }
  public javax.baja.naming.BOrd getOrdInSpace() { return history.getAbsoluteOrd(); }
  public String getNavDisplayName(Context cx) { return history.getDisplayName(cx); }
  public String getNavDescription(Context cx) { return null; }
  public boolean hasNavChildren() { return false; }
  public javax.baja.nav.BINavNode[] getNavChildren() { return new javax.baja.nav.BINavNode[0]; }
  public javax.baja.nav.BINavNode getNavChild(String name) { return null; }
  public javax.baja.nav.BINavNode getNavParent() { return null; }
  public javax.baja.nav.BINavNode resolveNavChild(String name) { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryTable.class);

  private final BIHistory history;
  private final BHistoryConfig config;
  private final List<BHistoryRecord> records;
  private final ColumnList columns;

  static final class ListCursor<T> implements Cursor<T>
  {
    ListCursor(List<T> list) { this.list = list; }
    public boolean next() { return ++i < list.size(); }
    public T get() { return list.get(i); }
    private final List<T> list;
    private int i = -1;
  }
}
