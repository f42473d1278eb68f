// Stand-in for the host framework (javax.baja.driver): the base of a driver's device.
package javax.baja.driver;

import javax.baja.sys.*;

public abstract class BDevice extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);
}
