// Stand-in for the host framework (javax.baja.util): a plain folder component.
package javax.baja.util;

import javax.baja.sys.*;

public class BFolder extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFolder.class);
}
