package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An analog output driven as a voltage, in volts.
 */
@NiagaraType
public class BOnyxxVoltageOutputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxVoltageOutputProxyExt.class);

  public BOnyxxVoltageOutputProxyExt()
  {
    // The value written to the board is in volts.
    setDeviceUnits("volt");
  }
}
