/*
 * Models a wireless dry-contact sensor, which differs from the base device only in its expected
 * sensor type.
 */
package com.callavo.onyxxMonnitDriver;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A wireless dry-contact sensor, open or closed.
 */
@NiagaraType
public class BOnyxxMonnitDryContactSensor
  extends BOnyxxMonnitDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitDryContactSensor.class);

  public BOnyxxMonnitDryContactSensor()
  {
    // Sets "dryContact" as the type the sensor should report.
    setExpectedSensorType("dryContact");
  }
}
