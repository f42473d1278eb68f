package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A universal input read as on or off, from a resistance, a voltage or a current as its point
 * type says.
 */
@NiagaraType
public class BOnyxxBooleanInputProxyExt
  extends BOnyxxProxyExt
{
  /**
   * No device units are set: the value is on or off.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxBooleanInputProxyExt.class);
}
