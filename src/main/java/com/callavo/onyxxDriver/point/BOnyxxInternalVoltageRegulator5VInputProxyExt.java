/*
 * Proxy for the board's 5 V regulator reading; the constructor gives each new instance volts as
 * device units, matching the 3.3 V and 15 V proxies.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The output of the board's 5 V regulator, in volts.
 */
@NiagaraType
public class BOnyxxInternalVoltageRegulator5VInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxInternalVoltageRegulator5VInputProxyExt.class);

  public BOnyxxInternalVoltageRegulator5VInputProxyExt()
  {
    setDeviceUnits("volt");
  }
}
