// Stand-in for the host framework (com.tridium.workbench.shell): helpers of the Workbench.
package com.tridium.workbench.shell;

import javax.baja.naming.BOrd;
import javax.baja.nav.NavEvent;

public final class WbMain
{
  private WbMain() {}

  /** Whether the event removed the node at the ord, or one above it. */
  public static boolean isRemoved(NavEvent event, BOrd ord)
  {
    if (event.getId() != NavEvent.REMOVED) return false;
    String removed = event.getChildOrd().toString(), o = ord.toString();
    return o.equals(removed) || o.startsWith(removed + "/");
  }
}
