// Stand-in for the host framework (javax.baja.driver.point): a point's link to a value in a device.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * The proxy extension of a driver's point. A value read from the device (readOk) is converted
 * into the point's kind and becomes out of a non-writable point; on a writable point each
 * execution converts out into writeValue, the value that the driver writes to the device.
 * deviceFacets describe the device's value (e.g. its units), the point's facets the proxy's.
 */
public abstract class BProxyExt extends BAbstractProxyExt
{
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property conversion = newProperty(0, BDefaultProxyConversion.DEFAULT, null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }
  public BProxyConversion getConversion() { return (BProxyConversion)get(conversion); }
  public void setConversion(BProxyConversion v) { set(conversion, v, null); }
  public BStatusValue getReadValue() { return (BStatusValue)get(readValue); }
  public BStatusValue getWriteValue() { return (BStatusValue)get(writeValue); }

  /** The device gave a value: it is converted into the point's kind and the point executes. */
  public void readOk(BStatusValue deviceValue)
  {
    BStatusValue v = newPointValue(deviceValue);
    try { getConversion().convertDeviceToProxy(this, deviceValue, v); }
    catch (Exception e) { v.setStatus(BStatus.fault); }
    set(readValue, v);
    executePoint();
  }

  /** The device could not be read: the value keeps its last reading with fault status. */
  public void readFail(String cause)
  {
    BStatusValue v = (BStatusValue)getReadValue().newCopy(true);
    v.setStatus(BStatus.fault);
    set(readValue, v);
    executePoint();
  }

  public void onExecute(BStatusValue out, Context cx)
  {
    BControlPoint p = getParentPoint();
    if (p == null) return;
    if (!p.isWritablePoint())
    {
      BStatusValue r = getReadValue();
      if (r.getType() == out.getType()) out.copyFrom(r);
      return;
    }
    BStatusValue w = (BStatusValue)out.newCopy(true);
    try { getConversion().convertProxyToDevice(this, out, w); }
    catch (Exception e) { w.setStatus(BStatus.fault); }
    if (!w.equivalent(getWriteValue())) set(writeValue, w);
  }

  private BStatusValue newPointValue(BStatusValue like)
  {
    BControlPoint p = getParentPoint();
    BStatusValue v = p == null ? like : p.getOutStatusValue();
    return (BStatusValue)v.newCopy(true);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyExt.class);
}
