/*
 * Defines a Niagara frozen enum of six AHU operating modes, each a single shared instance whose
 * ordinal matches an int constant; the make factories return those instances by looking them up in
 * the enum's range.
 */
package com.callavo.onyxxprobloxx.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of AHU modes.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("occupied"),
    @Range("unoccupied"),
    @Range("unoccupiedCooling"),
    @Range("unoccupiedHeating"),
    @Range("warmup"),
    @Range("cooldown")
  }
)
public final class BAhuModeEnum extends BFrozenEnum {

  // The ordinals run from 0 to 5 in the same order as the Range annotation entries.
  public static final int OCCUPIED             = 0;
  public static final int UNOCCUPIED           = 1;
  public static final int UNOCCUPIED_COOLING   = 2;
  public static final int UNOCCUPIED_HEATING   = 3;
  public static final int WARMUP               = 4;
  public static final int COOLDOWN             = 5;

  public static final BAhuModeEnum occupied          = new BAhuModeEnum(OCCUPIED);
  public static final BAhuModeEnum unoccupied        = new BAhuModeEnum(UNOCCUPIED);
  public static final BAhuModeEnum unoccupiedCooling = new BAhuModeEnum(UNOCCUPIED_COOLING);
  public static final BAhuModeEnum unoccupiedHeating = new BAhuModeEnum(UNOCCUPIED_HEATING);
  public static final BAhuModeEnum warmup            = new BAhuModeEnum(WARMUP);
  public static final BAhuModeEnum cooldown          = new BAhuModeEnum(COOLDOWN);

  public static BAhuModeEnum make(int ordinal) {
    // Every instance shares the same range, so occupied serves only as the entry point; make(2)
    // returns unoccupiedCooling.
    return (BAhuModeEnum) occupied.getRange().get(ordinal, false);
  }

  public static BAhuModeEnum make(String string) {
    // Looks up by tag name, so make("warmup") returns the warmup instance.
    return (BAhuModeEnum) occupied.getRange().get(string);
  }

  // Private, so the six constants are the only instances.
  private BAhuModeEnum(int ordinal) { super(ordinal); }

  public static final BAhuModeEnum DEFAULT = occupied;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAhuModeEnum.class);

}
