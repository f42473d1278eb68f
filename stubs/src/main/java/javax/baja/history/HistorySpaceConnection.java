// Stand-in for the host framework (javax.baja.history): access to the histories of a database.
package javax.baja.history;

import javax.baja.collection.BITable;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.sys.BAbsTime;

public class HistorySpaceConnection
{
  public HistorySpaceConnection(BHistoryDatabase db) { this.db = db; }

  public BHistoryDatabase getHistoryDatabase() { return db; }
  public boolean exists(BHistoryId id) { return db.find(id) != null; }
  /** The history with the id, or null. */
  public BIHistory getHistory(BHistoryId id) { return db.find(id); }
  public BIHistory createHistory(BHistoryConfig config) { return db.create(config); }
  public void renameHistory(BHistoryId id, String newName) { db.rename(id, newName); }
  public void deleteHistory(BHistoryId id) { db.delete(id); }
  public BIHistory[] getHistories() { return db.list(); }

  public void append(BIHistory history, BHistoryRecord record) { db.open(history).append(record); }
  /** The timestamp of the last record, or null when the history is empty. */
  public BAbsTime getLastTimestamp(BIHistory history) { return db.open(history).getLastTimestamp(); }
  public int getRecordCount(BIHistory history) { return db.open(history).size(); }

  /** The records from start to end, both included; a null (or null time) bound leaves that side open. */
  public BITable<BHistoryRecord> timeQuery(BIHistory history, BAbsTime start, BAbsTime end)
  {
    return db.open(history).query(start, end);
  }

  public void close() {}

  private final BHistoryDatabase db;
}
