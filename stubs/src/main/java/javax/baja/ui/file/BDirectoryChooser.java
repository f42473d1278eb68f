// Stand-in for the host framework (javax.baja.ui.file), written from what the project calls.
package javax.baja.ui.file;

import com.tridium.ui.file.BNDirectoryChooser;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/** A dialog to pick a directory: the user of the UI environment picks one (choose) and answers OK. */
public abstract class BDirectoryChooser extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectoryChooser.class);

  protected BDirectoryChooser() {}
  protected BDirectoryChooser(BWidget owner) { super(owner, "Directory", null, OK_CANCEL, null); }

  public static BDirectoryChooser make(BWidget owner) { return new BNDirectoryChooser(owner); }

  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }
  public BOrd getCurrentDirectory() { return currentDirectory; }
  /** The user picks this directory. */
  public void choose(BOrd dir) { chosen = dir; }

  /** The directory picked (the current one when none was picked), or null when cancelled. */
  public BOrd show()
  {
    chosen = null;
    open();
    if (getAnswer() != OK) return null;
    return chosen != null ? chosen : currentDirectory;
  }

  private BOrd currentDirectory = BOrd.NULL;
  private BOrd chosen;
}
