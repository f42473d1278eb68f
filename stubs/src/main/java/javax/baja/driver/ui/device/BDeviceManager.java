// Stand-in for the host framework (javax.baja.driver.ui.device): the manager view of a driver's devices.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.*;
import javax.baja.workbench.mgr.*;

/**
 * Manages the devices of a network (or of a device folder in it); its templates are the saved
 * devices of the network's device type.
 */
public abstract class BDeviceManager extends BAbstractManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);

  protected MgrModel makeModel() { return new DeviceModel(this); }
  protected MgrController makeController() { return new DeviceController(this); }

  protected MgrTemplate makeTemplate()
  {
    return new MgrTemplate(this)
    {
      public boolean accept(BComponent template)
      {
        BDeviceNetwork n = network();
        return template instanceof BDevice && (n == null || template.getType().is(n.getDeviceType()));
      }
    };
  }

  /** The kind of device that New makes when the model names none. */
  protected TypeInfo getDefaultType()
  {
    BDeviceNetwork n = network();
    return n == null ? BDevice.TYPE.getTypeInfo() : n.getDeviceType().getTypeInfo();
  }

  /** The network of the component that the manager is loaded with. */
  BDeviceNetwork network()
  {
    for (BComplex c = (BComplex)getCurrentValue(); c != null; c = c.getParent())
      if (c instanceof BDeviceNetwork) return (BDeviceNetwork)c;
    return null;
  }
}
