// Stand-in for the host framework (javax.baja.control.ext): the proxy extension of a point that proxies nothing.
package javax.baja.control.ext;

import javax.baja.sys.*;

public class BNullProxyExt extends BAbstractProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);
}
