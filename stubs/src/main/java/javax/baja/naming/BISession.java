// Stand-in for the host framework (javax.baja.naming), written from what the project calls.
package javax.baja.naming;

import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;

/** A session with a host: the object that ords resolve against within it. */
public interface BISession extends BIObject
{
  BObject asObject();
  BOrd getAbsoluteOrd();
}
