package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The kind of VAV box: how it heats, if it does. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("coolingOnly")
  }
)
public final class BVavConfigEnum extends BFrozenEnum {

  public static final int COOLING_ONLY = 0;

  // This is the only choice. "Cooling Only" or "cooling-only" matches it, and any other non-empty
  // cell fails the read.
  public static final BVavConfigEnum coolingOnly = new BVavConfigEnum(COOLING_ONLY);

  private BVavConfigEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BVavConfigEnum DEFAULT = coolingOnly;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BVavConfigEnum.class);

}
