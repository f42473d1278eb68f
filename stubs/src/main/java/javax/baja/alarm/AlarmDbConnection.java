// Stand-in for the host framework (javax.baja.alarm): a connection to the alarm database.
package javax.baja.alarm;

import java.io.IOException;

public class AlarmDbConnection implements AutoCloseable
{
  AlarmDbConnection(BAlarmDatabase db) { this.db = db; }

  /** Stores a new record. */
  public void append(BAlarmRecord record) throws IOException { db.store(record); }

  /** Replaces the stored record of the same id with this one. */
  public void update(BAlarmRecord record) throws IOException
  {
    if (db.get(record.getUuid()) == null) throw new AlarmException("no alarm " + record.getUuid());
    db.store(record);
  }

  public void close() {}

  private final BAlarmDatabase db;
}
