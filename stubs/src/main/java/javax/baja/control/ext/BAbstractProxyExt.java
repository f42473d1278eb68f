// Stand-in for the host framework (javax.baja.control.ext), written from what the project calls.
package javax.baja.control.ext;

import javax.baja.control.BPointExtension;
import javax.baja.sys.*;

/** The extension held in a point's proxyExt slot; it runs first among the point's extensions. */
public abstract class BAbstractProxyExt extends BPointExtension
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
}
