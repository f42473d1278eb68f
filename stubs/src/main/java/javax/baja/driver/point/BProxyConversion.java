// Stand-in for the host framework (javax.baja.driver.point): how a proxy point's value is converted.
package javax.baja.driver.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/** Converts between the value that a device reads or writes and the value of the proxy point. */
public abstract class BProxyConversion extends BSimple
{
  public abstract void convertDeviceToProxy(BProxyExt ext, BStatusValue deviceValue, BStatusValue proxyValue) throws Exception;
  public abstract void convertProxyToDevice(BProxyExt ext, BStatusValue proxyValue, BStatusValue deviceValue) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyConversion.class);
}
