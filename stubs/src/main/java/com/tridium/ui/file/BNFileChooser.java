// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BSplitPane;

/** The host's file chooser: its content is a border pane around a split of the places and the file list. */
public class BNFileChooser extends BFileChooser
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNFileChooser.class);

  public BNFileChooser() {}
  public BNFileChooser(BWidget owner, String title, boolean save)
  {
    super(owner, title, save);
    setContent(new BBorderPane(new BSplitPane(new BWidget(), new BWidget())));
  }
}
