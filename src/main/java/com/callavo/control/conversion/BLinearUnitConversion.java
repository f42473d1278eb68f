/*
 * Converts values between a driver device and its proxy point with proxy = device * scale +
 * offset, and uses the inverse in the other direction. When the point and device facets both name
 * units, a unit conversion is added. Both public convert methods route numeric and enum values
 * through one shared helper, and copy any other status value kind unchanged. Instances come from
 * make, which returns DEFAULT for the identity pair, and keep their two doubles fixed after
 * construction.
 */
package com.callavo.control.conversion;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BLinearUnitConversion implements a linear unit conversion
 * of the form: propUnit = devUnit * scale + offset
 */
public final class BLinearUnitConversion
  extends BProxyConversion
{
  /**
   * Example: make(1.0, 0.0) returns DEFAULT itself, while make(2.0, 5.0) builds a new instance and
   * returns the result of intern.
   */
  public static BLinearUnitConversion make(double scale, double offset)
  {
    if (scale == 1.0 && offset == 0.0) 
      return DEFAULT;
    else         
      return (BLinearUnitConversion)new BLinearUnitConversion(scale, offset).intern();
  }

  private BLinearUnitConversion(double scale, double offset)
  {
    this.scale = scale;
    this.offset = offset;
  }

  public double getScale() { return scale; }
  public double getOffset() { return offset; }

  @Override
  public void convertDeviceToProxy(BProxyExt ext, BStatusValue deviceValue, BStatusValue proxyValue)
    throws Exception
  {
    if (deviceValue instanceof BStatusNumeric)
      convert(ext, (BStatusNumeric)deviceValue, (BStatusNumeric)proxyValue, true);
    else if (deviceValue instanceof BStatusEnum)
      convert(ext, (BStatusEnum)deviceValue, (BStatusEnum)proxyValue, true);
    else
      proxyValue.copyFrom(deviceValue);
  }

  @Override
  public void convertProxyToDevice(BProxyExt ext, BStatusValue proxyValue, BStatusValue deviceValue)
    throws Exception
  {
    if (proxyValue instanceof BStatusNumeric)
      convert(ext, (BStatusNumeric)proxyValue, (BStatusNumeric)deviceValue, false);
    else if (proxyValue instanceof BStatusEnum)
      convert(ext, (BStatusEnum)proxyValue, (BStatusEnum)deviceValue, false);
    else
      deviceValue.copyFrom(proxyValue);
  }

  private void convert(BProxyExt ext, BStatusNumeric from, BStatusNumeric to, boolean deviceToProxy)
  {
    convert(ext, from.getValue(), from.getStatus(), to, deviceToProxy);
  }

  private void convert(BProxyExt ext, BStatusEnum from, BStatusEnum to, boolean deviceToProxy)
  {
    // An enum travels as its ordinal, so scale and offset act on the ordinal number.
    convert(ext, (double)from.getValue().getOrdinal(), from.getStatus(), to, deviceToProxy);
  }

  private void convert(BProxyExt ext, double fromValue, BStatus fromStatus, BStatusValue to, boolean deviceToProxy)
  {
    // Convert between the device and proxy units when both are set and differ
    BUnit proxyUnit = (BUnit)ext.getPointFacets().get("units", BUnit.NULL);
    BUnit deviceUnit = (BUnit)ext.getDeviceFacets().get("units", BUnit.NULL);
    // The unit conversion runs on the proxy side of scale and offset: after them from the device,
    // before them to the device, and only when both units are set and are different objects.
    boolean convertUnits = !proxyUnit.isNull() && !deviceUnit.isNull() && proxyUnit != deviceUnit;
    if (convertUnits && !deviceToProxy)
      fromValue = proxyUnit.convertTo(deviceUnit, fromValue);

    double toValue;
    // Worked example with scale 2, offset 5 and no units: device 10 gives 10 * 2 + 5 = 25, and
    // proxy 25 goes back as (25 - 5) / 2 = 10.
    if (deviceToProxy)
      toValue = fromValue * scale + offset;
    else
      toValue = (fromValue - offset) / scale;

    if (convertUnits && deviceToProxy)
      toValue = deviceUnit.convertTo(proxyUnit, toValue);

    to.setStatus(fromStatus);

    // For an enum target the double is truncated to an int ordinal and rebuilt against the range
    // of the target's current value, so a result of 3.7 becomes ordinal 3.
    if (to instanceof BStatusNumeric)
      ((BStatusNumeric)to).setValue(toValue);
    else if (to instanceof BStatusEnum)
      ((BStatusEnum)to).setValue(BDynamicEnum.make((int)toValue, ((BStatusEnum)to).getValue().getRange()));
  }

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  @Override
  public int hashCode()
  {
    // The hash is computed on first use and cached, with -1 meaning not yet computed; a computed
    // value of -1 is simply recomputed on each call.
    if (hashCode == -1)
    {
      long hash = 23L + Double.doubleToRawLongBits(offset);
      hash = hash * 37L + Double.doubleToRawLongBits(scale);
      hashCode = ((int)(hash >>> 32)) ^ (int)hash;
    }
    return hashCode;
  }

  @Override
  public boolean equals(Object obj)
  {
    return this == obj;
  }

  @Override
  public String toString(Context context)
  {
    StringBuffer s = new StringBuffer();
    s.append(TYPE.getDisplayName(context));
    // Only parts that differ from identity are shown, so DEFAULT prints just the type's display
    // name, and scale 2 with offset -3 prints the name, then *2, then a space and the negative
    // offset.
    if (scale != 1.0)
      s.append(" *").append(BDouble.toString(scale, context));
    if (offset < 0.0)
      s.append(' ').append(BDouble.toString(offset, context));
    else if (offset > 0.0)
      s.append(" +").append(BDouble.toString(offset, context));
    return s.toString();
  }

  ////////////////////////////////////////////////////////////////
  // Serialization
  ////////////////////////////////////////////////////////////////

  @Override
  public void encode(DataOutput out)
    throws IOException
  {
    out.writeDouble(scale);
    out.writeDouble(offset);
  }

  @Override
  public BObject decode(DataInput in)
    throws IOException
  {
    // Java evaluates arguments left to right, so the first double read is the scale and the second
    // is the offset, matching the order written by encode.
    return make(in.readDouble(), in.readDouble());
  }

  @Override
  public String encodeToString()
  {
    return BDouble.encode(scale) + ";" + BDouble.encode(offset);
  }

  @Override
  public BObject decodeFromString(String s)
    throws IOException
  {
    // The text is split at the first semicolon, with the scale before it and the offset after it;
    // text with no semicolon gives an index of -1, and substring then throws.
    int semi = s.indexOf(';');
    return make(BDouble.decode(s.substring(0, semi)),
            BDouble.decode(s.substring(semi+1)));
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  
  public static final BLinearUnitConversion DEFAULT = new BLinearUnitConversion(1.0, 0.0);

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearUnitConversion.class);
  
  private double scale;
  private double offset;
  private int hashCode = -1;
}
