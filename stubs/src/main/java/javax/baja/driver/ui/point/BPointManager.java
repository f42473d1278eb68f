// Stand-in for the host framework (javax.baja.driver.ui.point): the manager view of a device's proxy points.
package javax.baja.driver.ui.point;

import javax.baja.sys.*;
import javax.baja.workbench.mgr.*;

/** Manages the proxy points of a point device extension, or of a point folder under one. */
public abstract class BPointManager extends BAbstractManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointManager.class);

  protected MgrModel makeModel() { return new PointModel(this); }
  protected MgrController makeController() { return new PointController(this); }
}
