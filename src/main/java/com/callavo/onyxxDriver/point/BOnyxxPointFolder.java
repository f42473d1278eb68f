package com.callavo.onyxxDriver.point;

import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of Onyxx proxy points under a board's point extension.
 */
@NiagaraType
public class BOnyxxPointFolder
  extends BPointFolder
{
  /**
   * Adds no slots. It only gives Onyxx point folders their own type.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxPointFolder.class);
}
