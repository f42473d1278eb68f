// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import javax.baja.file.BIFile;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** The list of the files of a chooser's model: the items read at the last populate, and their selection. */
public class BListView extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListView.class);

  public BListView() { this(null); }
  public BListView(FileChooserModel model) { this.model = model; populateChildren(); }

  public void setMultipleSelection(boolean v) { multiple = v; }
  public void setShowDirectories(boolean v) { showDirectories = v; populateChildren(); }

  /** Reads the model's directory again. */
  public void populateChildren()
  {
    if (model == null) { items = new BIFile[0]; return; }
    java.util.List<BIFile> r = new java.util.ArrayList<>();
    for (BIFile f : model.getFiles()) if (showDirectories || !f.isDirectory()) r.add(f);
    items = r.toArray(new BIFile[0]);
  }

  /** The files listed. */
  public BIFile[] getItems() { return items.clone(); }

  /** Selects the file in the list and in the model. */
  public void select(BIFile f) { if (model != null) model.select(f, multiple); }

  public Selection getSelection() { return selection; }

  /** The selection of the list. */
  public class Selection
  {
    public void deselectAll() { if (model != null) model.deselectAll(); }
  }

  private final FileChooserModel model;
  private final Selection selection = new Selection();
  private boolean multiple = true, showDirectories = true;
  private BIFile[] items = new BIFile[0];
}
