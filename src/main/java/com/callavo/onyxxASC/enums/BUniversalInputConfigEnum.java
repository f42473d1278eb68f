package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a universal input of the controller reads. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("defaultSetting")
  }
)
public final class BUniversalInputConfigEnum extends BFrozenEnum {

  public static final int DEFAULT_SETTING = 0;

  // This is the only choice, so a non-empty cell must reduce to defaultsetting, as "Default
  // Setting" does; anything else fails the read.
  public static final BUniversalInputConfigEnum defaultSetting = new BUniversalInputConfigEnum(DEFAULT_SETTING);

  private BUniversalInputConfigEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the single choice itself.
  public static final BUniversalInputConfigEnum DEFAULT = defaultSetting;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BUniversalInputConfigEnum.class);

}
