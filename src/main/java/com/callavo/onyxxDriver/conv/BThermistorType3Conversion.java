package com.callavo.onyxxDriver.conv;

import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts the resistance of a type 3 10K thermistor, in ohms, to its temperature in degrees
 * Celsius, by the beta equation: 1/T = 1/T25 + ln(R/R25)/B, T in kelvin.
 */
@NiagaraType
public final class BThermistorType3Conversion
  extends BProxyConversion
{
  /** Resistance at 25 degrees Celsius, in ohms. */
  static final double R25 = 10000.0;
  /** Beta of the type 3 curve, in kelvin. */
  static final double BETA = 3975.0;
  /**
   * 25 degrees Celsius in kelvin, the temperature at which the resistance is R25.
   */
  static final double T25 = 298.15;
  static final double KELVIN = 273.15;

  private BThermistorType3Conversion() {}

  public static final BThermistorType3Conversion DEFAULT = new BThermistorType3Conversion();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BThermistorType3Conversion.class);

  /**
   * Example: 10000 ohms gives ln(1) = 0, so 298.15 K, which is 25 degrees Celsius. A higher
   * resistance reads colder.
   */
  public void convertDeviceToProxy(BProxyExt ext, BStatusValue deviceValue, BStatusValue proxyValue)
  {
    proxyValue.copyFrom(deviceValue);
    double ohms = ((BStatusNumeric)deviceValue).getValue();
    ((BStatusNumeric)proxyValue).setValue(1.0 / (1.0 / T25 + Math.log(ohms / R25) / BETA) - KELVIN);
  }

  public void convertProxyToDevice(BProxyExt ext, BStatusValue proxyValue, BStatusValue deviceValue)
  {
    deviceValue.copyFrom(proxyValue);
    // Inverse: 25 degrees Celsius gives 298.15 K and back 10000 ohms.
    double kelvin = ((BStatusNumeric)proxyValue).getValue() + KELVIN;
    ((BStatusNumeric)deviceValue).setValue(R25 * Math.exp(BETA * (1.0 / kelvin - 1.0 / T25)));
  }

  /**
   * There are no parameters, so every encoded form decodes to DEFAULT.
   */
  public String encodeToString() { return "thermistorType3"; }
  public BObject decodeFromString(String s) { return DEFAULT; }
}
