package com.callavo.onyxxMonnitDriver.point;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of a wireless sensor: proxies of the values that it reports.
 */
@NiagaraType
public class BOnyxxMonnitPointDeviceExt
  extends BPointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitPointDeviceExt.class);

  /**
   * New point folders under this extension are made as this driver's folder type, not the generic
   * one.
   */
  public Type getPointFolderType() { return BOnyxxMonnitPointFolder.TYPE; }
}
