package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The hot deck's pressure control, if there is one. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("notAvailable")
  }
)
public final class BHotDeckPressureEnum extends BFrozenEnum {

  public static final int NOT_AVAILABLE = 0;

  // This is the only choice. "Not Available" matches it, and any other non-empty cell fails the
  // read of the whole spreadsheet.
  public static final BHotDeckPressureEnum notAvailable = new BHotDeckPressureEnum(NOT_AVAILABLE);

  private BHotDeckPressureEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BHotDeckPressureEnum DEFAULT = notAvailable;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BHotDeckPressureEnum.class);

}
