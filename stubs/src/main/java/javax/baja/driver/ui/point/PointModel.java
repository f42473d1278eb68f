// Stand-in for the host framework (javax.baja.driver.ui.point): the rows of a point manager.
package javax.baja.driver.ui.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.*;
import javax.baja.workbench.mgr.*;
import javax.baja.workbench.mgr.folder.FolderModel;

/** The control points and point folders of the container, with the name and type columns. */
public class PointModel extends FolderModel
{
  public PointModel(BPointManager manager) { super(manager); }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Type() }; }

  public boolean accept(BComponent comp) { return comp instanceof BControlPoint || comp instanceof BPointFolder; }

  /** The point folder type of the container's point device extension. */
  public Type getFolderType()
  {
    Object target = getTarget();
    return target instanceof BIPointFolder ? ((BIPointFolder)target).getDeviceExt().getPointFolderType() : BPointFolder.TYPE;
  }
}
