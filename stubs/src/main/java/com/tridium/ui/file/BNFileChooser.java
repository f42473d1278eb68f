// Stand-in for the host framework (com.tridium.ui.file), written from what the project calls.
package com.tridium.ui.file;

import com.tridium.ui.UiEnv;
import java.util.ArrayList;
import java.util.List;
import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BSplitPane;

/**
 * The host's file chooser: its content is a border pane around a split of the places and the file
 * list. It shows the files that its current filter accepts; a file that the filter does not show
 * cannot be picked (a chooser in which nothing is picked gives no file, as if cancelled).
 */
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

  /** The filter chosen; until one is, the first of the chooser's filters. */
  public IFileFilter getCurrentFilter() { return filter != null || getFilters().length == 0 ? filter : getFilters()[0]; }
  public void setCurrentFilter(IFileFilter filter) { this.filter = filter; }

  /** The user picks those of these files that the current filter shows. */
  public void choose(BOrd... ords)
  {
    List<BOrd> shown = new ArrayList<>();
    for (BOrd ord : ords) if (getCurrentFilter() == null || shows(ord)) shown.add(ord);
    super.choose(shown.toArray(new BOrd[0]));
  }

  private boolean shows(BOrd ord)
  {
    BObject f = ord.get();
    return f instanceof BIFile && getCurrentFilter().accept((BIFile)f);
  }

  /** Stand-in: the file that the user will pick (and answer OK) in the next file chooser shown. */
  public static void willChoose(BOrd file)
  {
    UiEnv.get().willAnswerNext(w -> w instanceof BFileChooser, w -> { ((BFileChooser)w).choose(file); return OK; });
  }

  private IFileFilter filter;
}
