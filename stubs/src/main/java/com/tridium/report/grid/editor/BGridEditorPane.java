// Stand-in for the host framework (com.tridium.report.grid.editor): the host's grid editor pane; it draws nothing.
package com.tridium.report.grid.editor;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

public class BGridEditorPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridEditorPane.class);
}
