// Stand-in for the host framework (com.tridium.alarm): the recipient that feeds the alarm console.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.sys.*;

/** The console reads the open alarms of its subscribed classes from the alarm database. */
public class BConsoleRecipient extends BAlarmRecipient
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);
}
