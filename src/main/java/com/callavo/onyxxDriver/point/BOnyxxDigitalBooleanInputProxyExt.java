package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A digital input, or a universal input used as one, read as on or off.
 */
@NiagaraType
public class BOnyxxDigitalBooleanInputProxyExt
  extends BOnyxxProxyExt
{
  /**
   * No device units are set: the value is only on or off.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxDigitalBooleanInputProxyExt.class);
}
