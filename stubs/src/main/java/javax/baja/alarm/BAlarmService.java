// Stand-in for the host framework (javax.baja.alarm): the station's alarm service and its database.
package javax.baja.alarm;

import java.util.*;
import javax.baja.sys.*;

public class BAlarmService extends BAbstractService
{
  public BAlarmDatabase getAlarmDb() { return db; }

  /** Acknowledges the stored alarm of the record's id, and keeps the request. */
  public void ackAlarm(BAlarmRecord ackRequest)
  {
    BAlarmRecord stored = db.get(ackRequest.getUuid());
    if (stored == null) throw new AlarmException("no alarm " + ackRequest.getUuid());
    stored.ackAlarm(ackRequest.getUser());
    stored.setAckTime(ackRequest.getAckTime());
    db.store(stored);
    synchronized (acks) { acks.add((BAlarmRecord)ackRequest.newCopy()); }
  }

  /** The ack requests that the service was asked, oldest first. */
  public List<BAlarmRecord> getAckRequests() { synchronized (acks) { return new ArrayList<>(acks); } }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
  private final BAlarmDatabase db = new BAlarmDatabase();
  private final List<BAlarmRecord> acks = new ArrayList<>();
}
