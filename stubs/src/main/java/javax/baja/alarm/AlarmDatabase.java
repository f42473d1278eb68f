// Stand-in for the host framework (javax.baja.alarm): the alarm service's database, in memory.
package javax.baja.alarm;

import java.io.IOException;
import java.util.*;
import javax.baja.sys.Context;

public class AlarmDatabase
{
  public Connection getDbConnection(Context cx) { return new Connection(); }


  public class Connection
  {
    /** Stores the record (once). */
    public void update(BAlarmRecord record) throws IOException
    {
      synchronized (AlarmDatabase.this) { if (!records.contains(record)) records.add(record); }
    }
  }

  private final List<BAlarmRecord> records = new ArrayList<>();
}
