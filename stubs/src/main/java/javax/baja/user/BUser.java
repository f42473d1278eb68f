// Stand-in for the host framework (javax.baja.user): a station user.
package javax.baja.user;

import javax.baja.sys.*;

public class BUser extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);
}
