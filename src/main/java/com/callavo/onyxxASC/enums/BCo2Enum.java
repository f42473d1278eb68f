package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Where the box reads its CO2 level. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("co2FromUi")
  }
)
public final class BCo2Enum extends BFrozenEnum {

  public static final int CO2_FROM_UI = 0;

  // This is the only choice. "CO2 from UI" reduces to co2fromui and matches it, and any other
  // non-empty cell fails the read.
  public static final BCo2Enum co2FromUi = new BCo2Enum(CO2_FROM_UI);

  private BCo2Enum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BCo2Enum DEFAULT = co2FromUi;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BCo2Enum.class);

}
