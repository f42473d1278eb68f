// Stand-in for the host framework (javax.baja.driver.point.conv): out = in * scale + offset.
package javax.baja.driver.point.conv;

import javax.baja.sys.*;

public class BLinearConversion extends javax.baja.driver.point.BProxyConversion
{
  public static final Property scale = newProperty(0, 1.0, null);
  public static final Property offset = newProperty(0, 0.0, null);

  public BLinearConversion() {}
  public BLinearConversion(double scale, double offset) { setScale(scale); setOffset(offset); }

  public double getScale() { return getDouble(scale); }
  public void setScale(double v) { setDouble(scale, v, null); }
  public double getOffset() { return getDouble(offset); }
  public void setOffset(double v) { setDouble(offset, v, null); }

  public double deviceToProxy(double v) { return v * getScale() + getOffset(); }
  public double proxyToDevice(double v) { return (v - getOffset()) / getScale(); }

  public Type getType() { return TYPE; }
  public static final BLinearConversion DEFAULT = new BLinearConversion();
  public static final Type TYPE = Sys.loadType(BLinearConversion.class);
}
