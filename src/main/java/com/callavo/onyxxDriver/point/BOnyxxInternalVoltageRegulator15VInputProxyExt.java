/*
 * Proxy for the board's 15 V regulator reading; the constructor sets the device facets' units to
 * volts, like the 3.3 V and 5 V regulator proxies.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The output of the board's 15 V regulator, in volts.
 */
@NiagaraType
public class BOnyxxInternalVoltageRegulator15VInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxInternalVoltageRegulator15VInputProxyExt.class);

  public BOnyxxInternalVoltageRegulator15VInputProxyExt()
  {
    setDeviceUnits("volt");
  }
}
