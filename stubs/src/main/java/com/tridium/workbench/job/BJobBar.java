// Stand-in for the host framework (com.tridium.workbench.job): the bar that shows a job's progress; it draws nothing.
package com.tridium.workbench.job;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

public class BJobBar extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobBar.class);
}
