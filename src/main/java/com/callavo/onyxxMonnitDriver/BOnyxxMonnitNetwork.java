package com.callavo.onyxxMonnitDriver;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The wireless sensors that report through the Onyxx board's wireless gateway.
 */
@NiagaraType
public class BOnyxxMonnitNetwork
  extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitNetwork.class);

  /**
   * BOnyxxMonnitDevice is abstract, so devices added here must be one of its sensor subclasses.
   */
  public Type getDeviceType() { return BOnyxxMonnitDevice.TYPE; }
  public Type getDeviceFolderType() { return BOnyxxMonnitDeviceFolder.TYPE; }
}
