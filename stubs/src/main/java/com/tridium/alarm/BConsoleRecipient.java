// Stand-in for the host framework (com.tridium.alarm): the alarm recipient that feeds the alarm console.
package com.tridium.alarm;

import javax.baja.sys.*;

public class BConsoleRecipient extends BComponent
{
  /** The alarm classes whose alarms this recipient takes (comma-separated in routeAlarmClasses). */
  public static final Property routeAlarmClasses = newProperty(0, "", null);

  public String[] getSubscribedAlarmClasses()
  {
    String s = getString(routeAlarmClasses).trim();
    return s.isEmpty() ? new String[0] : s.split("\\s*,\\s*");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);
}
