/*
 * Proxy for the board's 3.3 V regulator reading; the constructor gives each new instance volts as
 * its device units, matching the other regulator proxies.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The output of the board's 3.3 V regulator, in volts.
 */
@NiagaraType
public class BOnyxxInternalVoltageRegulator3_3VInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxInternalVoltageRegulator3_3VInputProxyExt.class);

  public BOnyxxInternalVoltageRegulator3_3VInputProxyExt()
  {
    setDeviceUnits("volt");
  }
}
