// Stand-in for the host framework (javax.baja.driver): the base of a driver's network.
package javax.baja.driver;

import javax.baja.log.Log;
import javax.baja.sys.*;

/** A network of devices: it names its device and device-folder types and has a log of its own. */
public abstract class BDeviceNetwork extends BComponent
{
  public abstract Type getDeviceType();
  public abstract Type getDeviceFolderType();

  /** The network that this component belongs to: itself. */
  public BDeviceNetwork getNetwork() { return this; }

  /** The network's log, named after its type. */
  public Log getLog() { return Log.getLog(getType().getModuleName() + "." + getType().getTypeName()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
}
