// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.sys.*;

/** A kind of row that New makes: its name, icon and new instances. */
public abstract class MgrTypeInfo
{
  /** The type of a prototype: New makes copies of it. */
  public static MgrTypeInfo make(BComponent prototype)
  {
    return new MgrTypeInfo()
    {
      public String getDisplayName() { return prototype.getType().getDisplayName(null); }
      public BImage getIcon() { return BImage.make(prototype.getIcon()); }
      public BComponent newInstance() { return (BComponent)prototype.newCopy(true); }
      public boolean isMatchable(BComponent db) { return db.getType().is(prototype.getType()); }
    };
  }

  public abstract String getDisplayName();
  public abstract BImage getIcon();
  public abstract BComponent newInstance() throws Exception;
  public boolean isMatchable(BComponent db) { return false; }
  public String toString() { return getDisplayName(); }
}
