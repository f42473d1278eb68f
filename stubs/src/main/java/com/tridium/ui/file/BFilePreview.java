// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** The preview of the file selected in a chooser's model (drawn by the host; nothing here). */
public class BFilePreview extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFilePreview.class);

  public BFilePreview() { this(null); }
  public BFilePreview(FileChooserModel model) { this.model = model; }
  public FileChooserModel getModel() { return model; }

  private final FileChooserModel model;
}
