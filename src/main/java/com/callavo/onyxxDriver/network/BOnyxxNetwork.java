package com.callavo.onyxxDriver.network;

import com.callavo.onyxxConverter.jobs.BOnyxxConverterDeviceDiscoveryJob;
import com.callavo.onyxxConverter.jobs.BOnyxxConverterImportJob;
import com.callavo.onyxxConverter.util.BOnyxxConverterParameters;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;

import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network of Onyxx IO boards. Besides holding the board devices, it runs the converter's
 * jobs: finding the IO devices of other drivers in the station, and importing the points of one
 * of them into a board.
 */
@NiagaraType
public class BOnyxxNetwork
  extends BDeviceNetwork
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxNetwork.class);

////////////////////////////////////////////////////////////////
// Driver
////////////////////////////////////////////////////////////////

  public Type getDeviceType() { return BOnyxxDevice.TYPE; }
  public Type getDeviceFolderType() { return BDeviceFolder.TYPE; }

////////////////////////////////////////////////////////////////
// Converter jobs
////////////////////////////////////////////////////////////////

  /**
   * Starts a job that lists the IO devices found in the station; its BOnyxxImportDevice children
   * are the result.
   */
  public BJob submitIoDeviceDiscoveryJob()
  {
    // The job is given this network so that it can reach the station and the board devices.
    BOnyxxConverterDeviceDiscoveryJob job = new BOnyxxConverterDeviceDiscoveryJob(this);
    // The job is returned once submitted, while it runs on. The discovery result shows up later as
    // the job's children.
    job.submit(null);
    return job;
  }

  /**
   * Starts a job that copies the points of the IO device named by the parameters into the board
   * device that they name.
   */
  public BJob submitIoDeviceImportJob(BOnyxxConverterParameters params)
  {
    // The parameters name both the source IO device and the target board.
    BOnyxxConverterImportJob job = new BOnyxxConverterImportJob(this, params);
    job.submit(null);
    return job;
  }

  /**
   * Shared by the driver: OnyxxFileAccess logs its read and write failures here.
   */
  public static final Log LOG = Log.getLog("onyxxDriver");
}
