// Stand-in for the host framework (javax.baja.workbench.mgr.folder): the commands of a manager with folders.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.*;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;

/** Adds New Folder, and the "all descendants" toggle that shows the rows of the folders too. */
public class FolderController extends MgrController
{
  public FolderController(BAbstractManager manager)
  {
    super(manager);
    newFolder = new MgrCommand(manager, "New Folder")
    {
      public CommandArtifact doInvoke() throws Exception { return doNewFolder(null); }
    };
    allDescendants = new MgrToggleCommand(manager, "All Descendants");
  }

  protected IMgrCommand[] makeCommands()
  {
    return new IMgrCommand[] { newCommand, newFolder, allDescendants, edit, learnMode, discover, cancel, add, match };
  }

  /** Adds a new folder of the model's folder type. */
  public CommandArtifact doNewFolder(Context cx) throws Exception
  {
    if (!(getManager().getModel() instanceof FolderModel)) return null;
    Type type = ((FolderModel)getManager().getModel()).getFolderType();
    if (type == null) return null;
    BComponent container = (BComponent)getManager().getCurrentValue();
    container.add("Folder?", (BComponent)type.getInstance());
    return null;
  }

  public final MgrCommand newFolder;
  public final MgrToggleCommand allDescendants;
}
