/*
 * Proxy for the VAV pressure input; the constructor looks up the unit named "inches of water" and
 * sets it as the device units of each new instance.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The VAV pressure input, in inches of water.
 */
@NiagaraType
public class BOnyxxVavPressureInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxVavPressureInputProxyExt.class);

  public BOnyxxVavPressureInputProxyExt()
  {
    setDeviceUnits("inches of water");
  }
}
