// Stand-in for the host framework (javax.baja.ui.file), written from what the project calls.
package javax.baja.ui.file;

import com.tridium.ui.file.BNFileChooser;
import java.util.*;
import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.space.BSpace;
import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * A dialog to open or save files. When shown, the user of the UI environment picks the files
 * (choose) and answers OK; any other answer cancels.
 */
public abstract class BFileChooser extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileChooser.class);

  protected BFileChooser() {}
  protected BFileChooser(BWidget owner, String title, boolean save) { super(owner, title, null, OK_CANCEL, null); this.save = save; }

  public static BFileChooser makeOpen(BWidget owner) { return new BNFileChooser(owner, "Open", false); }
  public static BFileChooser makeSave(BWidget owner) { return new BNFileChooser(owner, "Save", true); }

  public boolean isSave() { return save; }
  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }
  public BOrd getCurrentDirectory() { return currentDirectory; }
  public void setDefaultFileName(String name) { defaultFileName = name; }
  public String getDefaultFileName() { return defaultFileName; }
  public void setSpaces(BSpace[] spaces) { this.spaces = spaces.clone(); }
  public BSpace[] getSpaces() { return spaces.clone(); }
  public void addFilters(IFileFilter[] f) { filters.addAll(Arrays.asList(f)); }
  public IFileFilter[] getFilters() { return filters.toArray(new IFileFilter[0]); }

  /** The user picks these files. */
  public void choose(BOrd... ords) { chosen = ords.clone(); }

  /** The file picked (for a save with none picked, the default name in the current directory), or null when cancelled. */
  public BOrd show()
  {
    BOrd[] r = show(false);
    if (r.length > 0) return r[0];
    if (save && getAnswer() == OK && defaultFileName != null && currentDirectory != null)
      return BOrd.make(currentDirectory.toString() + "/" + defaultFileName);
    return null;
  }

  /** The files picked (at most one unless multiple), none when cancelled. */
  public BOrd[] show(boolean multiple)
  {
    chosen = new BOrd[0];
    open();
    if (getAnswer() != OK) return new BOrd[0];
    return multiple || chosen.length <= 1 ? chosen.clone() : new BOrd[] { chosen[0] };
  }

  private boolean save;
  private BOrd currentDirectory = BOrd.NULL;
  private String defaultFileName;
  private BSpace[] spaces = new BSpace[0];
  private final List<IFileFilter> filters = new ArrayList<>();
  private BOrd[] chosen = new BOrd[0];
}
