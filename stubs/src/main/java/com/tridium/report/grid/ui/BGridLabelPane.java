// Stand-in for the host framework (com.tridium.report.grid.ui): the grid view of labels; it draws nothing.
package com.tridium.report.grid.ui;

import javax.baja.sys.*;
import javax.baja.workbench.view.BWbComponentView;

public class BGridLabelPane extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridLabelPane.class);
}
