// Stand-in for the host framework (javax.baja.driver.point): the extension of a device that holds its proxy points.
package javax.baja.driver.point;

import javax.baja.driver.BDevice;
import javax.baja.sys.*;

public abstract class BPointDeviceExt extends BComponent implements BIPointFolder
{
  /** The type of the folders that group this extension's points. */
  public abstract Type getPointFolderType();

  public BPointDeviceExt getDeviceExt() { return this; }

  /** The device that holds this extension, or null. */
  public BDevice getDevice() { return getParent() instanceof BDevice ? (BDevice)getParent() : null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
}
