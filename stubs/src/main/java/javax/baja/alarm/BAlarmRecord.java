// Stand-in for the host framework (javax.baja.alarm): one alarm, as the alarm database keeps it.
package javax.baja.alarm;

import java.util.UUID;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

public class BAlarmRecord extends BStruct
{
  public static final Property timestamp = newProperty(0, BAbsTime.DEFAULT, null);
  /**
   * The id is kept as a string made from a random UUID, unlike the Niagara alarm record, whose
   * uuid property holds a BUuid.
   */
  public static final Property uuid = newProperty(Flags.READONLY, "", null);
  public static final Property source = newProperty(0, BOrd.NULL, null);
  public static final Property alarmClass = newProperty(0, "", null);
  public static final Property sourceState = newProperty(0, BSourceState.normal, null);
  public static final Property ackState = newProperty(0, BAckState.unacked, null);
  public static final Property ackRequired = newProperty(0, true, null);
  public static final Property ackTime = newProperty(0, BAbsTime.DEFAULT, null);
  public static final Property user = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public static final Property lastUpdate = newProperty(0, BAbsTime.DEFAULT, null);

  /** A new record, with its own id and the time it was made. */
  public BAlarmRecord()
  {
    setString(uuid, UUID.randomUUID().toString(), null);
    setTimestamp(BAbsTime.now());
  }

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  public String getUuid() { return getString(uuid); }
  public BOrd getSource() { return (BOrd)get(source); }
  public void setSource(BOrd v) { set(source, v, null); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BSourceState getSourceState() { return (BSourceState)get(sourceState); }
  public void setSourceState(BSourceState v) { set(sourceState, v, null); }
  public BAckState getAckState() { return (BAckState)get(ackState); }
  public void setAckState(BAckState v) { set(ackState, v, null); }
  public boolean getAckRequired() { return getBoolean(ackRequired); }
  public void setAckRequired(boolean v) { setBoolean(ackRequired, v, null); }
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }
  public void setAckTime(BAbsTime v) { set(ackTime, v, null); }
  public String getUser() { return getString(user); }
  public void setUser(String v) { setString(user, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }
  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
  public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }

  /** Marks the record acknowledged by the user named. */
  public void ackAlarm(String user)
  {
    setAckState(BAckState.acked);
    setUser(user);
  }

  /** Open until it is both acknowledged (where an ack is required) and back to normal. */
  public boolean isOpen()
  {
    boolean acked = !getAckRequired() || getAckState() == BAckState.acked;
    return !(acked && getSourceState() == BSourceState.normal);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
}
