// Stand-in for the host framework (javax.baja.workbench.mgr.folder): a manager's model whose rows can be in folders.
package javax.baja.workbench.mgr.folder;

import java.util.List;
import javax.baja.sys.*;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrModel;

/**
 * Rows and the folders that group them. With "all descendants" on, the rows in the folders are
 * rows of the table as well.
 */
public abstract class FolderModel extends MgrModel
{
  public FolderModel(BAbstractManager manager) { super(manager); }

  /** The type of the folders that New Folder makes. */
  public abstract Type getFolderType();

  public boolean isFolder(BComponent comp)
  {
    Type t = getFolderType();
    return t != null && comp.getType().is(t);
  }

  public BComponent[] getRows()
  {
    if (!(getManager().getController() instanceof FolderController) || getTarget() == null) return super.getRows();
    if (!((FolderController)getManager().getController()).allDescendants.isSelected()) return super.getRows();
    List<BComponent> r = new java.util.ArrayList<>();
    descend(getTarget(), r);
    return r.toArray(new BComponent[0]);
  }

  private void descend(BComponent container, List<BComponent> out)
  {
    for (BComponent kid : container.getChildComponents())
    {
      if (!accept(kid)) continue;
      out.add(kid);
      if (isFolder(kid)) descend(kid, out);
    }
  }
}
