// Stand-in for the host framework (javax.baja.history.db): the histories of the station, in memory.
package javax.baja.history.db;

import com.tridium.history.BHistory;
import java.util.*;
import javax.baja.history.*;
import javax.baja.sys.*;

public class BHistoryDatabase extends BObject
{
  public HistorySpaceConnection getConnection(Context cx) { return new HistorySpaceConnection(this); }
  public HistoryDatabaseConnection getDbConnection(Context cx) { return new HistoryDatabaseConnection(this); }

  /** The stored history with the id, or null. */
  public synchronized BHistory find(BHistoryId id) { return id == null ? null : histories.get(id); }

  public synchronized BHistory create(BHistoryConfig config)
  {
    BHistoryId id = config.getId();
    if (!id.isValid()) throw new HistoryException("invalid history id: " + id);
    if (config.getRecordType().isNull()) throw new HistoryException("no record type for " + id);
    if (histories.containsKey(id)) throw new HistoryException("history exists: " + id);
    BHistory h = new BHistory((BHistoryConfig)config.newCopy(true));
    histories.put(id, h);
    return h;
  }

  /** The stored history that a history handed out stands for; it must still be in the database. */
  public synchronized BHistory open(BIHistory h)
  {
    BHistory r = h == null ? null : histories.get(h.getId());
    if (r == null || r != h) throw new HistoryNotFoundException(h == null ? "null" : h.getId().toString());
    return r;
  }

  public synchronized void rename(BHistoryId id, String newName)
  {
    BHistory h = histories.get(id);
    if (h == null) throw new HistoryNotFoundException(id.toString());
    BHistoryId newId = BHistoryId.make(id.getDeviceName(), newName);
    if (histories.containsKey(newId)) throw new HistoryException("history exists: " + newId);
    histories.remove(id);
    h.setId(newId);
    histories.put(newId, h);
  }

  public synchronized void reconfigure(BHistoryConfig config)
  {
    BHistory h = histories.get(config.getId());
    if (h == null) throw new HistoryNotFoundException(config.getId().toString());
    h.reconfigure((BHistoryConfig)config.newCopy(true));
  }

  public synchronized void delete(BHistoryId id) { histories.remove(id); }
  public synchronized BIHistory[] list() { return histories.values().toArray(new BIHistory[0]); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryDatabase.class);
  private final Map<BHistoryId, BHistory> histories = new LinkedHashMap<>();
}
