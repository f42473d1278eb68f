// Stand-in for the host framework (javax.baja.alarm): one alarm, as the alarm database keeps it.
package javax.baja.alarm;

import javax.baja.sys.*;

public class BAlarmRecord extends BStruct
{
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);
  public static final Property sourceState = newProperty(0, BSourceState.normal, null);
  public static final Property ackState = newProperty(0, BAckState.unacked, null);
  public static final Property ackRequired = newProperty(0, true, null);
  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property lastUpdate = newProperty(0, BAbsTime.NULL, null);
  public static final Property user = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public BSourceState getSourceState() { return (BSourceState)get(sourceState); }
  public void setSourceState(BSourceState v) { set(sourceState, v, null); }
  public BAckState getAckState() { return (BAckState)get(ackState); }
  public boolean getAckRequired() { return getBoolean(ackRequired); }
  public void setAckTime(BAbsTime v) { set(ackTime, v, null); }
  public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }

  /** Marks the alarm acknowledged by the user named. */
  public void ackAlarm(String user)
  {
    set(ackState, BAckState.acked, null);
    setString(BAlarmRecord.user, user, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
}
