package com.callavo.onyxxDriver.conv;

import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts a flow sensor's differential pressure, in inches of water, to the air flow in CFM,
 * from the flow that the box gives at 1 in. w.c.: cfm = cfm1inch * sqrt(pressure).
 */
@NiagaraType
public final class BCfmAtOneInchWcConversion
  extends BProxyConversion
{
  private BCfmAtOneInchWcConversion(double cfm1inch)
  {
    this.cfm1inch = cfm1inch;
  }

  public static BCfmAtOneInchWcConversion make(double cfm1inch)
  {
    return new BCfmAtOneInchWcConversion(cfm1inch);
  }

  /**
   * With a flow of 0 at 1 in. w.c., every reading converts to 0 CFM.
   */
  public static final BCfmAtOneInchWcConversion DEFAULT = new BCfmAtOneInchWcConversion(0);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCfmAtOneInchWcConversion.class);

  /** The flow at a differential pressure of 1 in. w.c., in CFM. */
  public double getcfm1inch() { return cfm1inch; }

  /**
   * Example: 1000 CFM at 1 in. and a reading of 0.25 in. w.c. give 1000 * 0.5 = 500 CFM.
   */
  public void convertDeviceToProxy(BProxyExt ext, BStatusValue deviceValue, BStatusValue proxyValue)
  {
    // Keeps the device value's status. Only the value is replaced.
    proxyValue.copyFrom(deviceValue);
    // A negative reading is noise around zero flow.
    double pressure = Math.max(0, ((BStatusNumeric)deviceValue).getValue());
    ((BStatusNumeric)proxyValue).setValue(cfm1inch * Math.sqrt(pressure));
  }

  public void convertProxyToDevice(BProxyExt ext, BStatusValue proxyValue, BStatusValue deviceValue)
  {
    deviceValue.copyFrom(proxyValue);
    // Inverse of the square root: 500 CFM over 1000 is 0.5, sent as 0.25 in. w.c.
    double ratio = ((BStatusNumeric)proxyValue).getValue() / cfm1inch;
    ((BStatusNumeric)deviceValue).setValue(ratio * ratio);
  }

  public String encodeToString() { return BDouble.encode(cfm1inch); }
  public BObject decodeFromString(String s) { return make(BDouble.decode(s)); }
  /**
   * Equal when the flows at 1 in. are equal. The encoded form holds only that number.
   */
  public boolean equals(Object o) { return o instanceof BCfmAtOneInchWcConversion && ((BCfmAtOneInchWcConversion)o).cfm1inch == cfm1inch; }
  public int hashCode() { return Double.hashCode(cfm1inch); }

  private final double cfm1inch;
}
