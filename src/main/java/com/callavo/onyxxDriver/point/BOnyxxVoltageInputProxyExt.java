package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A universal input read as a voltage, in volts.
 */
@NiagaraType
public class BOnyxxVoltageInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxVoltageInputProxyExt.class);

  public BOnyxxVoltageInputProxyExt()
  {
    // The raw reading from the board is in volts.
    setDeviceUnits("volt");
  }
}
