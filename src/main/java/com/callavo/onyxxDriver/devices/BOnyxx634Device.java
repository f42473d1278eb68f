package com.callavo.onyxxDriver.devices;

import com.callavo.onyxxDriver.enums.BIoTypeEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Onyxx 634 board: six universal inputs, three analog outputs, four boolean outputs and the
 * VAV pressure input, besides the internal inputs of every board.
 */
@NiagaraType
public class BOnyxx634Device
  extends BOnyxxDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxx634Device.class);

  public BIoTypeEnum[] getIoPorts()
  {
    // Addresses 1-6 are universal inputs, 7-9 analog outputs, 10-13 boolean outputs, 14 the
    // pressure input and 15-18 internal inputs.
    return ports(6, 3, 4, 1, 0);
  }
}
