// Stand-in for the host framework (javax.baja.alarm): a class of alarms; recipients subscribe by linking its alarm topic.
package javax.baja.alarm;

import javax.baja.sys.*;

public class BAlarmClass extends BComponent
{
  public static final Topic alarm = newTopic(0, BAlarmRecord.TYPE, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClass.class);
}
