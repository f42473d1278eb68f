package com.callavo.onyxxMonnitDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A wireless sensor's point that reads an on/off value (e.g. a dry contact) from the sensor's report.
 */
@NiagaraType
public class BOnyxxMonnitBooleanInputProxyExt
  extends BOnyxxMonnitProxyExt
{
  /**
   * Adds nothing to the base class; the point's value index is inherited from it.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitBooleanInputProxyExt.class);
}
