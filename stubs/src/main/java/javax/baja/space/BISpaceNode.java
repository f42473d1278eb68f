// Stand-in for the host framework (javax.baja.space), written from what the project calls.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.sys.BIObject;

/** An object of a space, with its ord within the space. */
public interface BISpaceNode extends BIObject
{
  BOrd getOrdInSpace();
}
