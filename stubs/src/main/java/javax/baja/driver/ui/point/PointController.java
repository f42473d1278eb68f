// Stand-in for the host framework (javax.baja.driver.ui.point): the commands of a point manager.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.folder.FolderController;

public class PointController extends FolderController
{
  public PointController(BPointManager manager) { super(manager); }
}
