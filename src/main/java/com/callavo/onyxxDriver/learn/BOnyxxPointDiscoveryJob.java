package com.callavo.onyxxDriver.learn;

import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.enums.BIoTypeEnum;
import com.callavo.onyxxDriver.point.BOnyxxPointDeviceExt;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Lists the IO ports of a board: one BOnyxxPointEntry child for each port, with its IO type and
 * its port address.
 */
@NiagaraType
public class BOnyxxPointDiscoveryJob
  extends BSimpleJob
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxPointDiscoveryJob.class);

  public BOnyxxPointDiscoveryJob() {}

  public BOnyxxPointDiscoveryJob(BOnyxxPointDeviceExt deviceExt)
  {
    this.deviceExt = deviceExt;
  }

  /**
   * Adds one entry per port, in the order of getIoPorts(). The entry named "portN" has address N,
   * so the first port is port1 at address 1. An empty array adds no entries.
   */
  public void run(Context cx) throws Exception
  {
    // The device of the point extension must be a BOnyxxDevice, or the cast throws.
    BOnyxxDevice device = (BOnyxxDevice)deviceExt.getDevice();
    BIoTypeEnum[] ports = device.getIoPorts();
    // Port addresses start at 1.
    for (int i = 0; i < ports.length; i++)
      add("port" + (i + 1), new BOnyxxPointEntry(ports[i], i + 1));
  }

  private BOnyxxPointDeviceExt deviceExt;
}
