// Stand-in for the host framework (javax.baja.history.db): changes to the histories of a database.
package javax.baja.history.db;

import javax.baja.history.*;

public class HistoryDatabaseConnection
{
  public HistoryDatabaseConnection(BHistoryDatabase db) { this.db = db; }

  public BHistoryDatabase getHistoryDatabase() { return db; }
  /** Stores the configuration for the history of its id. */
  public void reconfigureHistory(BHistoryConfig config) { db.reconfigure(config); }
  public void clearAllRecords(BHistoryId id)
  {
    com.tridium.history.BHistory h = db.find(id);
    if (h == null) throw new HistoryNotFoundException(String.valueOf(id));
    h.clear();
  }
  public void close() {}

  private final BHistoryDatabase db;
}
