// Stand-in for the host framework (com.tridium.report.grid.editor): the host's component grid editor view; it draws nothing.
package com.tridium.report.grid.editor;

import javax.baja.sys.*;
import javax.baja.workbench.view.BWbView;

public class BComponentGridEditor extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentGridEditor.class);
}
