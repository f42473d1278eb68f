// Stand-in for the host framework (javax.baja.driver.point): a container of a device's proxy points.
package javax.baja.driver.point;

/** A device's point extension or one of the folders under it. */
public interface BIPointFolder
{
  /** The point extension that the points belong to. */
  BPointDeviceExt getDeviceExt();
}
