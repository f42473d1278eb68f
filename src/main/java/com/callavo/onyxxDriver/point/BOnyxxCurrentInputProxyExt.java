package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A universal input read as a current, in milliamperes.
 */
@NiagaraType
public class BOnyxxCurrentInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxCurrentInputProxyExt.class);

  public BOnyxxCurrentInputProxyExt()
  {
    // The raw reading from the board is in milliamperes.
    setDeviceUnits("milliampere");
  }
}
