// Stand-in for the host framework (javax.baja.driver.point): how a proxy point's value is converted.
package javax.baja.driver.point;

import javax.baja.sys.*;

public abstract class BProxyConversion extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyConversion.class);
}
