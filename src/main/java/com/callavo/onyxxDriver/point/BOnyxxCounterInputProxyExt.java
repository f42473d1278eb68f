/*
 * Proxy for a pulse-counting input; unlike the measuring proxies, it sets no device units and
 * leaves the base device facets as they are.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A universal input that counts pulses.
 */
@NiagaraType
public class BOnyxxCounterInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxCounterInputProxyExt.class);
}
