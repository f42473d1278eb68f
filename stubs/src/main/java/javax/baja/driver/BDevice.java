// Stand-in for the host framework (javax.baja.driver): the base of a driver's device.
package javax.baja.driver;

import javax.baja.sys.*;

public abstract class BDevice extends BComponent
{
  /** The network that holds the device, through any device folders, or null. */
  public BDeviceNetwork getNetwork()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BDeviceNetwork) return (BDeviceNetwork)c;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);
}
