package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Whether the box's flow control is pressure dependent. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("pressureDependent")
  }
)
public final class BPressureEnum extends BFrozenEnum {

  public static final int PRESSURE_DEPENDENT = 0;

  // This is the only choice. "Pressure Dependent" matches it, and "Pressure Independent" reduces
  // differently and fails the read.
  public static final BPressureEnum pressureDependent = new BPressureEnum(PRESSURE_DEPENDENT);

  private BPressureEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BPressureEnum DEFAULT = pressureDependent;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BPressureEnum.class);

}
