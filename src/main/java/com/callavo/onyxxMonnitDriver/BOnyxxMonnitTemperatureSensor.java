/*
 * Declares a wireless device type whose constructor sets its expected sensor type to
 * "temperature"; all other behaviour is inherited from its base device class.
 */
package com.callavo.onyxxMonnitDriver;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A wireless temperature sensor.
 */
@NiagaraType
public class BOnyxxMonnitTemperatureSensor
  extends BOnyxxMonnitDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitTemperatureSensor.class);

  public BOnyxxMonnitTemperatureSensor()
  {
    setExpectedSensorType("temperature");
  }
}
