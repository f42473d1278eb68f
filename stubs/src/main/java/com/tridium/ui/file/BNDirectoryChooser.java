// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BDirectoryChooser;

/** The host's directory chooser, with its space list and bookmarks shown or hidden. */
public class BNDirectoryChooser extends BDirectoryChooser
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDirectoryChooser.class);

  public BNDirectoryChooser() {}
  public BNDirectoryChooser(BWidget owner) { super(owner); }

  public void setSpaceListVisible(boolean v) { spaceListVisible = v; }
  public boolean isSpaceListVisible() { return spaceListVisible; }
  public void setBookmarksVisible(boolean v) { bookmarksVisible = v; }
  public boolean isBookmarksVisible() { return bookmarksVisible; }

  private boolean spaceListVisible = true, bookmarksVisible = true;
}
