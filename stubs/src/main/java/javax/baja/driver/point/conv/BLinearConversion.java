// Stand-in for the host framework (javax.baja.driver.point.conv): proxy = device * scale + offset.
package javax.baja.driver.point.conv;

import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/**
 * Copies the whole status first and rescales only when both values are numeric, inverting by
 * subtracting the offset and then dividing by the scale; make returns DEFAULT for scale 1 and
 * offset 0.
 */
public final class BLinearConversion extends BProxyConversion
{
  private BLinearConversion(double scale, double offset) { this.scale = scale; this.offset = offset; }
  public static BLinearConversion make(double scale, double offset) { return scale == 1 && offset == 0 ? DEFAULT : new BLinearConversion(scale, offset); }

  public double getScale() { return scale; }
  public double getOffset() { return offset; }

  public double deviceToProxy(double v) { return v * scale + offset; }
  public double proxyToDevice(double v) { return (v - offset) / scale; }

  public void convertDeviceToProxy(BProxyExt ext, BStatusValue d, BStatusValue p)
  {
    p.copyFrom(d);
    if (d instanceof BStatusNumeric && p instanceof BStatusNumeric) ((BStatusNumeric)p).setValue(deviceToProxy(((BStatusNumeric)d).getValue()));
  }
  public void convertProxyToDevice(BProxyExt ext, BStatusValue p, BStatusValue d)
  {
    d.copyFrom(p);
    if (d instanceof BStatusNumeric && p instanceof BStatusNumeric) ((BStatusNumeric)d).setValue(proxyToDevice(((BStatusNumeric)p).getValue()));
  }

  public String encodeToString() { return BDouble.encode(scale) + ";" + BDouble.encode(offset); }
  public BObject decodeFromString(String s)
  {
    int semi = s.indexOf(';');
    return make(BDouble.decode(s.substring(0, semi)), BDouble.decode(s.substring(semi + 1)));
  }
  public boolean equals(Object o) { return o instanceof BLinearConversion && ((BLinearConversion)o).scale == scale && ((BLinearConversion)o).offset == offset; }
  public int hashCode() { return Double.hashCode(scale) * 31 + Double.hashCode(offset); }

  public static final BLinearConversion DEFAULT = new BLinearConversion(1, 0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearConversion.class);
  private final double scale, offset;
}
