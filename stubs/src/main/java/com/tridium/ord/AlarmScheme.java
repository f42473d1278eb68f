// Stand-in for the host framework: the "alarm:" ord scheme.
package com.tridium.ord;

import javax.baja.alarm.BAlarmService;
import javax.baja.naming.*;
import javax.baja.sys.*;

/** Resolves to the open alarms of the station's alarm service, a table that "bql:" then selects from. */
public class AlarmScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    return ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb().getOpenAlarms();
  }
}
