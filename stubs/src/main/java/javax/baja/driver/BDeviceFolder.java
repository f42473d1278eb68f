// Stand-in for the host framework (javax.baja.driver): a folder of devices under a network.
package javax.baja.driver;

import javax.baja.sys.*;

public class BDeviceFolder extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
}
