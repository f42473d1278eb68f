/*
 * Proxy for the board's internal temperature reading; the constructor sets the device facets'
 * units to Celsius by name, so each new instance starts with them.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The board's own temperature, in degrees Celsius.
 */
@NiagaraType
public class BOnyxxInternalTemperatureInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxInternalTemperatureInputProxyExt.class);

  public BOnyxxInternalTemperatureInputProxyExt()
  {
    setDeviceUnits("celsius");
  }
}
