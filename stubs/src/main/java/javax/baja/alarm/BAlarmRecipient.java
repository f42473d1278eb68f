// Stand-in for the host framework (javax.baja.alarm): a receiver of the alarms of the classes linked into its routeAlarm.
package javax.baja.alarm;

import java.util.*;
import javax.baja.sys.*;

public abstract class BAlarmRecipient extends BComponent
{
  public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);
  public void routeAlarm(BAlarmRecord r) { invoke(routeAlarm, r, null); }
  public void doRouteAlarm(BAlarmRecord r) {}

  /** The names of the alarm classes whose alarm topic is linked into routeAlarm. */
  public String[] getSubscribedAlarmClasses()
  {
    List<String> r = new ArrayList<>();
    for (BLink l : getLinks(routeAlarm))
      if (l.getSourceComponent() instanceof BAlarmClass) r.add(l.getSourceComponent().getName());
    return r.toArray(new String[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecipient.class);
}
