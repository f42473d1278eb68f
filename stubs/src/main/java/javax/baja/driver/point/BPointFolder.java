// Stand-in for the host framework (javax.baja.driver.point): a folder of proxy points under a point extension.
package javax.baja.driver.point;

import javax.baja.sys.*;

public class BPointFolder extends BComponent implements BIPointFolder
{
  /** The point extension above this folder; IllegalStateException when it is not under one. */
  public BPointDeviceExt getDeviceExt()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BPointDeviceExt) return (BPointDeviceExt)c;
    throw new IllegalStateException("point folder is not under a point device extension: " + getSlotPath());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointFolder.class);
}
