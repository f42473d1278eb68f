/*
 * A frozen Niagara enum with a single choice, out at ordinal 0. Both make factories reach that one
 * instance through the range the annotation builds, and getName in BSerialLcdEnum returns "out"
 * for ordinal 0.
 */
package com.callavo.lcd.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Slot choices for a non-writable point: only out.
 */
@NiagaraType
@NiagaraEnum(
  range = {@Range("out")}
)
public final class BNonWritableEnum extends BSerialLcdEnum
{
  public static final int OUT = 0;

  public static final BNonWritableEnum out = new BNonWritableEnum(OUT);

  public static BNonWritableEnum make(int ordinal)
  {
    // out is used only to reach the shared range, which here holds just itself.
    return (BNonWritableEnum)out.getRange().get(ordinal, false);
  }

  public static BNonWritableEnum make(String tag)
  {
    return (BNonWritableEnum)out.getRange().get(tag);
  }

  private BNonWritableEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  public static final BNonWritableEnum DEFAULT = BNonWritableEnum.out;
  public static final Type TYPE = Sys.loadType(BNonWritableEnum.class);
}
