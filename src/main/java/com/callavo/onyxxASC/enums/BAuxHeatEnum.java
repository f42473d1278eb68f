package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The box's auxiliary heat. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("notAvailable")
  }
)
public final class BAuxHeatEnum extends BFrozenEnum {

  public static final int NOT_AVAILABLE = 0;

  // This is the only choice. "Not Available" or "not-available" matches it, and any other
  // non-empty cell fails the read.
  public static final BAuxHeatEnum notAvailable = new BAuxHeatEnum(NOT_AVAILABLE);

  private BAuxHeatEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BAuxHeatEnum DEFAULT = notAvailable;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAuxHeatEnum.class);

}
