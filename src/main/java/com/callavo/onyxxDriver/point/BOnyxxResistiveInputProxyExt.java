package com.callavo.onyxxDriver.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A universal input read as a resistance, in ohms (a thermistor point converts it to a
 * temperature).
 */
@NiagaraType
public class BOnyxxResistiveInputProxyExt
  extends BOnyxxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxResistiveInputProxyExt.class);

  public BOnyxxResistiveInputProxyExt()
  {
    // The board reads ohms; turning them into a temperature is left to the point.
    setDeviceUnits("ohm");
  }
}
