package com.callavo.onyxxDriver.point;

import com.callavo.onyxxDriver.learn.BOnyxxPointDiscoveryJob;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of an Onyxx board: its proxy points and the point folders that group them.
 */
@NiagaraType
public class BOnyxxPointDeviceExt
  extends BPointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxPointDeviceExt.class);

  /**
   * New point folders under this extension are always BOnyxxPointFolder.
   */
  public Type getPointFolderType() { return BOnyxxPointFolder.TYPE; }

  /**
   * Starts a job that lists the IO ports of this extension's board; its BOnyxxPointEntry children
   * are the result.
   */
  public BJob submitDiscoveryJob()
  {
    // The job is given this extension so that it can reach the board through getDevice().
    BOnyxxPointDiscoveryJob job = new BOnyxxPointDiscoveryJob(this);
    job.submit(null);
    return job;
  }
}
