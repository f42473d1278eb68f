/*
 * Folder type for grouping a wireless sensor's points; the point device extension names this type
 * as its point folder type.
 */
package com.callavo.onyxxMonnitDriver.point;

import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of a wireless sensor's points.
 */
@NiagaraType
public class BOnyxxMonnitPointFolder
  extends BPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitPointFolder.class);
}
