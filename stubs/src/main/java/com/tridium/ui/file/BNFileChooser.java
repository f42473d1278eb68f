// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import java.util.ArrayDeque;
import java.util.Deque;
import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * The host's file chooser. It shows the files that its current filter accepts, and the user picks
 * one of them or cancels. Stand-in: the user picks the file set with {@link #willChoose}; a file
 * that the filter does not show cannot be picked, and the chooser is then cancelled.
 */
public class BNFileChooser extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNFileChooser.class);

  public BNFileChooser() {}
  BNFileChooser(BWidget owner, String title) { super(owner, title, true); }

  /** A chooser of a file to open. */
  public static BNFileChooser makeOpen(BWidget owner) { return new BNFileChooser(owner, "Open"); }

  public IFileFilter getCurrentFilter() { return filter; }
  public void setCurrentFilter(IFileFilter filter) { this.filter = filter; }

  /** Shows the chooser; the ord of the file picked, or null when it is cancelled. */
  public BOrd show()
  {
    BOrd ord;
    synchronized (BNFileChooser.class) { ord = CHOSEN.poll(); }
    shown(getTitle());
    if (ord == null) return null;
    BObject f = ord.get();
    if (!(f instanceof BIFile) || (filter != null && !filter.accept((BIFile)f))) return null;
    return ord;
  }

  /** Stand-in: the file that the user will pick in the next chooser shown. */
  public static synchronized void willChoose(BOrd file) { CHOSEN.add(file); }

  private IFileFilter filter;
  private static final Deque<BOrd> CHOSEN = new ArrayDeque<>();
}
