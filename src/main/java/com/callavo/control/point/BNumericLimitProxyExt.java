package com.callavo.control.point;

import javax.baja.alarm.ext.BLimitEnable;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Clamps the value of the parent point to the enabled low and high limits, and records in
 * limitsEnforced which limit was applied on the last execute.
 */
public class BNumericLimitProxyExt extends BAbstractProxyExt
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "highLimit"

  /**
   * Slot for the {@code highLimit} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#getHighLimit
   * @see com.callavo.control.point.BNumericLimitProxyExt#setHighLimit
   */
  public static final Property highLimit = newProperty(0, 0.0, null);
  
  /**
   * Get the {@code highLimit} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#highLimit
   */
  public double getHighLimit() { return getDouble(highLimit); }
  
  /**
   * Set the {@code highLimit} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#highLimit
   */
  public void setHighLimit(double v) { setDouble(highLimit, v, null); }

  //endregion Property "highLimit"

  //region Property "lowLimit"

  /**
   * Slot for the {@code lowLimit} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#getLowLimit
   * @see com.callavo.control.point.BNumericLimitProxyExt#setLowLimit
   */
  public static final Property lowLimit = newProperty(0, 0.0, null);
  
  /**
   * Get the {@code lowLimit} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#lowLimit
   */
  public double getLowLimit() { return getDouble(lowLimit); }
  
  /**
   * Set the {@code lowLimit} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#lowLimit
   */
  public void setLowLimit(double v) { setDouble(lowLimit, v, null); }

  //endregion Property "lowLimit"

  //region Property "limitEnable"

  /**
   * Slot for the {@code limitEnable} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#getLimitEnable
   * @see com.callavo.control.point.BNumericLimitProxyExt#setLimitEnable
   */
  public static final Property limitEnable = newProperty(0, new BLimitEnable(), null);
  
  /**
   * Get the {@code limitEnable} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#limitEnable
   */
  public BLimitEnable getLimitEnable() { return (BLimitEnable)get(limitEnable); }
  
  /**
   * Set the {@code limitEnable} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#limitEnable
   */
  public void setLimitEnable(BLimitEnable v) { set(limitEnable, v, null); }

  //endregion Property "limitEnable"

  //region Property "limitsEnforced"

  /**
   * Slot for the {@code limitsEnforced} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#getLimitsEnforced
   * @see com.callavo.control.point.BNumericLimitProxyExt#setLimitsEnforced
   */
  public static final Property limitsEnforced = newProperty(Flags.READONLY, new BLimitEnable(), null);
  
  /**
   * Get the {@code limitsEnforced} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#limitsEnforced
   */
  public BLimitEnable getLimitsEnforced() { return (BLimitEnable)get(limitsEnforced); }
  
  /**
   * Set the {@code limitsEnforced} property.
   * @see com.callavo.control.point.BNumericLimitProxyExt#limitsEnforced
   */
  public void setLimitsEnforced(BLimitEnable v) { set(limitsEnforced, v, null); }

  //endregion Property "limitsEnforced"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericLimitProxyExt.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



  @Override
  public void onExecute(BStatusValue status, Context context) {
    BStatusNumeric out = (BStatusNumeric)status;
    boolean lowLimEnforced = false;
    boolean highLimEnforced = false;
    // The low limit is checked first, so if the low limit is above the high limit, a value below
    // both ends at the low limit.
    if (getLimitEnable().getLowLimitEnable() && (out.getValue() < getLowLimit())) {
      out.setValue(getLowLimit());
      lowLimEnforced = true;
    }
    // This test uses the value after any low clamp. With crossed limits a high clamp can then
    // replace the low one, and both flags end up set.
    if (getLimitEnable().getHighLimitEnable() && (out.getValue() > getHighLimit())) {
      out.setValue(getHighLimit());
      highLimEnforced = true;
    }
    // Both flags are written on every execute, so a limit that no longer applies is cleared.
    getLimitsEnforced().setLowLimitEnable(lowLimEnforced);
    getLimitsEnforced().setHighLimitEnable(highLimEnforced);
  }
  
  @Override
  public void changed(Property property, Context context) {
    // Any property change re-runs the point, so new limits take effect at once and not only at the
    // next value change.
    executePoint();
  }

}
