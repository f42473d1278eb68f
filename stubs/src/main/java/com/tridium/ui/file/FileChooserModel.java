// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import java.util.*;
import javax.baja.file.*;

/**
 * What a file chooser shows: a directory of a file space, its files that the filter accepts, and
 * the files selected. A change of the selection calls the support's selectionModified.
 */
public class FileChooserModel
{
  public FileChooserModel(BFileSpace space) { this.space = space; }

  /** What the chooser's owner does when the selection changes. */
  public abstract static class Support
  {
    public void selectionModified() {}
  }

  public BFileSpace getSpace() { return space; }
  public void setSupport(Support s) { support = s; }
  public void setFilter(IFileFilter f) { filter = f; }
  public IFileFilter getFilter() { return filter; }
  public void setDirectory(BIFile dir) { directory = dir instanceof BDirectory ? (BDirectory)dir : null; selected.clear(); }
  public BDirectory getDirectory() { return directory; }

  /** The files of the directory that the filter accepts. */
  public BIFile[] getFiles()
  {
    if (directory == null) return new BIFile[0];
    List<BIFile> r = new ArrayList<>();
    for (BIFile f : directory.listFiles()) if (filter == null || filter.accept(f)) r.add(f);
    return r.toArray(new BIFile[0]);
  }

  public BIFile[] getSelectedFiles() { return selected.toArray(new BIFile[0]); }

  /** Selects the file (the only one unless multiple); a change tells the support. */
  public void select(BIFile f, boolean multiple)
  {
    if (f == null || contains(f)) return;
    if (!multiple) selected.clear();
    selected.add(f);
    if (support != null) support.selectionModified();
  }

  public void deselectAll()
  {
    if (selected.isEmpty()) return;
    selected.clear();
    if (support != null) support.selectionModified();
  }

  private boolean contains(BIFile f)
  {
    for (BIFile s : selected) if (s.getFilePath().getBody().equals(f.getFilePath().getBody())) return true;
    return false;
  }

  private final BFileSpace space;
  private Support support;
  private IFileFilter filter;
  private BDirectory directory;
  private final List<BIFile> selected = new ArrayList<>();
}
