// Stand-in for the host framework (javax.baja.driver.ui.device): the rows of a device manager.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.*;
import javax.baja.workbench.mgr.*;
import javax.baja.workbench.mgr.folder.FolderModel;

/** The devices and device folders of the container, with the name and type columns. */
public class DeviceModel extends FolderModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Type() }; }

  public boolean accept(BComponent comp) { return comp instanceof BDevice || comp instanceof BDeviceFolder; }

  public Type getFolderType()
  {
    BDeviceNetwork n = ((BDeviceManager)getManager()).network();
    return n == null ? BDeviceFolder.TYPE : n.getDeviceFolderType();
  }

  public MgrTypeInfo[] getNewTypes()
  {
    return new MgrTypeInfo[] { MgrTypeInfo.make(((BDeviceManager)getManager()).getDefaultType()) };
  }
}
