// Stand-in for the host framework (com.tridium.workbench.transfer): helpers of copy, paste and drag.
package com.tridium.workbench.transfer;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;

public final class TransferUtil
{
  private TransferUtil() {}

  /** Whether the mark holds components only (and at least one). */
  public static boolean isComponent(Mark mark)
  {
    if (mark == null || mark.size() == 0) return false;
    for (int i = 0; i < mark.size(); i++) if (!(mark.getValue(i) instanceof BComponent)) return false;
    return true;
  }
}
