// Stand-in for the host framework (javax.baja.driver.ui.device): the commands of a device manager.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.BTemplateTable;
import javax.baja.workbench.mgr.folder.FolderController;

public class DeviceController extends FolderController
{
  public DeviceController(BDeviceManager manager) { super(manager); }

  /** The table of the device templates. */
  public BTemplateTable getDevTemplateTable() { return getTemplateTable(); }
}
