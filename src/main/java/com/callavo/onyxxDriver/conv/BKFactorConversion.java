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
 * Converts a flow sensor's velocity pressure, in inches of water, to the air flow in CFM: the
 * velocity of standard air (4005 * sqrt(pressure) feet per minute) times the duct's cross-sectional
 * area in square feet, times the pickup's K-factor.
 */
@NiagaraType
public final class BKFactorConversion
  extends BProxyConversion
{
  /** Feet per minute of standard air at a velocity pressure of 1 in. w.c. */
  static final double VELOCITY_AT_ONE_INCH = 4005.0;

  private BKFactorConversion(double k_factor, double crossSectional)
  {
    this.k_factor = k_factor;
    this.crossSectional = crossSectional;
  }

  public static BKFactorConversion make(double k_factor, double crossSectional)
  {
    return new BKFactorConversion(k_factor, crossSectional);
  }

  /**
   * A K-factor of 1 over 1 square foot gives 4005 CFM at 1 in. w.c.
   */
  public static final BKFactorConversion DEFAULT = new BKFactorConversion(1, 1);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKFactorConversion.class);

  public double getK_factor() { return k_factor; }
  /** The duct's cross-sectional area, in square feet. */
  public double getCrossSectional() { return crossSectional; }

  /**
   * Example: K 0.9, 1.5 sq ft and 0.25 in. w.c. give 0.9 * 1.5 * 4005 * 0.5 = 2703.375 CFM.
   */
  public void convertDeviceToProxy(BProxyExt ext, BStatusValue deviceValue, BStatusValue proxyValue)
  {
    proxyValue.copyFrom(deviceValue);
    // A negative reading is noise around zero flow.
    double pressure = Math.max(0, ((BStatusNumeric)deviceValue).getValue());
    ((BStatusNumeric)proxyValue).setValue(k_factor * crossSectional * VELOCITY_AT_ONE_INCH * Math.sqrt(pressure));
  }

  public void convertProxyToDevice(BProxyExt ext, BStatusValue proxyValue, BStatusValue deviceValue)
  {
    deviceValue.copyFrom(proxyValue);
    // Inverse: 2703.375 CFM over 5406.75 is 0.5, sent as 0.25 in. w.c.
    double ratio = ((BStatusNumeric)proxyValue).getValue() / (k_factor * crossSectional * VELOCITY_AT_ONE_INCH);
    ((BStatusNumeric)deviceValue).setValue(ratio * ratio);
  }

  /**
   * Encoded as "k;area". Decoding splits at the first ";", so the order of the two numbers must
   * match.
   */
  public String encodeToString() { return BDouble.encode(k_factor) + ";" + BDouble.encode(crossSectional); }
  public BObject decodeFromString(String s)
  {
    int semi = s.indexOf(';');
    return make(BDouble.decode(s.substring(0, semi)), BDouble.decode(s.substring(semi + 1)));
  }
  public boolean equals(Object o)
  {
    return o instanceof BKFactorConversion && ((BKFactorConversion)o).k_factor == k_factor
      && ((BKFactorConversion)o).crossSectional == crossSectional;
  }
  /**
   * Equality and hash both use the two numbers.
   */
  public int hashCode() { return Double.hashCode(k_factor) * 31 + Double.hashCode(crossSectional); }

  private final double k_factor;
  private final double crossSectional;
}
