package com.callavo.onyxxASC.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What an analog output of the controller drives. A configuration entry carries one, read from the VAV spreadsheet by its tag.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("defaultSetting")
  }
)
public final class BAnalogOutputConfigEnum extends BFrozenEnum {

  public static final int DEFAULT_SETTING = 0;

  // This is the only choice, so a non-empty cell must reduce to defaultsetting, as "Default
  // Setting" does; anything else fails the read.
  public static final BAnalogOutputConfigEnum defaultSetting = new BAnalogOutputConfigEnum(DEFAULT_SETTING);

  // The private constructor makes the constants the type's only instances.
  private BAnalogOutputConfigEnum(int ordinal) { super(ordinal); }

  public static final BAnalogOutputConfigEnum DEFAULT = defaultSetting;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAnalogOutputConfigEnum.class);

}
