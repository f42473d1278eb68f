package com.callavo.onyxxMonnitDriver;

import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of wireless sensors in the wireless network.
 */
@NiagaraType
public class BOnyxxMonnitDeviceFolder
  extends BDeviceFolder
{
  /**
   * Adds no slots. It only gives folders of wireless sensors their own type.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitDeviceFolder.class);
}
