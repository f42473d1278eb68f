package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The kind of space temperature sensor. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("thermistor10K")
  }
)
public final class BSpaceSensorEnum extends BFrozenEnum {

  public static final int THERMISTOR10_K = 0;

  // This is the only choice. "Thermistor 10K" reduces to thermistor10k and matches, but "10K
  // Thermistor" does not, because order counts.
  public static final BSpaceSensorEnum thermistor10K = new BSpaceSensorEnum(THERMISTOR10_K);

  private BSpaceSensorEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BSpaceSensorEnum DEFAULT = thermistor10K;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BSpaceSensorEnum.class);

}
