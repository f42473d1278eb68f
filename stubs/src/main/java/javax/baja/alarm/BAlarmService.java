// Stand-in for the host framework (javax.baja.alarm): the station's alarm service.
package javax.baja.alarm;

import java.util.*;
import javax.baja.sys.*;

public class BAlarmService extends BAbstractService
{
  public AlarmDatabase getAlarmDb() { return db; }

  /** Takes an acknowledgement of the alarm; the stand-in keeps the records it was given. */
  public void ackAlarm(BAlarmRecord record) { synchronized (acked) { acked.add(record); } }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  private final AlarmDatabase db = new AlarmDatabase();
  private final List<BAlarmRecord> acked = new ArrayList<>();
}
