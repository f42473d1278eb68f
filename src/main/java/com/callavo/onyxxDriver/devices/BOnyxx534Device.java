package com.callavo.onyxxDriver.devices;

import com.callavo.onyxxDriver.enums.BIoTypeEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Onyxx 534 board: five universal inputs, three analog outputs and four boolean outputs,
 * besides the internal inputs of every board.
 */
@NiagaraType
public class BOnyxx534Device
  extends BOnyxxDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxx534Device.class);

  public BIoTypeEnum[] getIoPorts()
  {
    // Addresses 1-5 are universal inputs, 6-8 analog outputs, 9-12 boolean outputs and 13-16
    // internal inputs.
    return ports(5, 3, 4, 0, 0);
  }
}
