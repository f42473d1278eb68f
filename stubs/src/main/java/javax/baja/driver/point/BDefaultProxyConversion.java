// Stand-in for the host framework (javax.baja.driver.point): the conversion that copies the value as it is.
package javax.baja.driver.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

public final class BDefaultProxyConversion extends BProxyConversion
{
  private BDefaultProxyConversion() {}

  /**
   * Copies the value and status unchanged, unlike the framework's default conversion, which also
   * converts between the device facets' units and the point's units when they differ.
   */
  public void convertDeviceToProxy(BProxyExt ext, BStatusValue deviceValue, BStatusValue proxyValue) { proxyValue.copyFrom(deviceValue); }
  public void convertProxyToDevice(BProxyExt ext, BStatusValue proxyValue, BStatusValue deviceValue) { deviceValue.copyFrom(proxyValue); }

  public String encodeToString() { return "default"; }
  public BObject decodeFromString(String s) { return DEFAULT; }
  public boolean equals(Object o) { return o instanceof BDefaultProxyConversion; }
  public int hashCode() { return 1; }

  public static final BDefaultProxyConversion DEFAULT = new BDefaultProxyConversion();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDefaultProxyConversion.class);
}
