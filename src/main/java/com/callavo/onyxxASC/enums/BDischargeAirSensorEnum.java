package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The discharge air sensor, if there is one. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("noDischargeAirSensor")
  }
)
public final class BDischargeAirSensorEnum extends BFrozenEnum {

  public static final int NO_DISCHARGE_AIR_SENSOR = 0;

  // This is the only choice. "No Discharge Air Sensor" matches it, and any other non-empty cell
  // fails the read, because there is nothing else to match.
  public static final BDischargeAirSensorEnum noDischargeAirSensor = new BDischargeAirSensorEnum(NO_DISCHARGE_AIR_SENSOR);

  private BDischargeAirSensorEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BDischargeAirSensorEnum DEFAULT = noDischargeAirSensor;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BDischargeAirSensorEnum.class);

}
