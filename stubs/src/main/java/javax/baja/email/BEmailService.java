// Stand-in for the host framework (javax.baja.email): the station's e-mail service; its accounts are its children.
package javax.baja.email;

import javax.baja.sys.*;

public class BEmailService extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailService.class);
}
