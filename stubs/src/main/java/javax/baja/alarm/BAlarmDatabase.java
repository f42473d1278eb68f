// Stand-in for the host framework (javax.baja.alarm): the alarm database, held in memory.
package javax.baja.alarm;

import java.util.*;
import javax.baja.collection.BListTable;
import javax.baja.sys.*;

/** The records by id, in the order they came; its open alarms are those not yet acked and normal. */
public class BAlarmDatabase extends BComponent
{
  public AlarmDbConnection getDbConnection(Context cx) { return new AlarmDbConnection(this); }

  /** A copy of the stored record of that id, or null. */
  public synchronized BAlarmRecord get(String uuid)
  {
    BAlarmRecord r = records.get(uuid);
    return r == null ? null : (BAlarmRecord)r.newCopy();
  }

  /** The open alarms as a table, one row per record, one column per property of a record. */
  public synchronized BListTable getOpenAlarms()
  {
    List<BListTable.Col> cols = new ArrayList<>();
    for (Property p : BAlarmRecord.TYPE.getProperties()) cols.add(new BListTable.Col(p.getName(), p.getName(), p.getType()));
    BListTable t = new BListTable(cols);
    for (BAlarmRecord r : records.values())
    {
      if (!r.isOpen()) continue;
      BObject[] cells = new BObject[cols.size()];
      for (int i = 0; i < cells.length; i++) cells[i] = r.get(cols.get(i).getName());
      t.addRow(r, cells);
    }
    return t;
  }

  synchronized void store(BAlarmRecord r) { records.put(r.getUuid(), (BAlarmRecord)r.newCopy()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDatabase.class);
  private final Map<String, BAlarmRecord> records = new LinkedHashMap<>();
}
