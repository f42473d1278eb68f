/*
 * Proxy for a boolean output point; it adds no properties or units to BOnyxxProxyExt, so only its
 * type sets it apart.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean output, driven on or off.
 */
@NiagaraType
public class BOnyxxBooleanOutputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxBooleanOutputProxyExt.class);
}
