// Stand-in for the host framework (javax.baja.naming): resolves the queries of one ord scheme.
package javax.baja.naming;

import javax.baja.sys.*;

public interface OrdScheme
{
  /** The object that the query's body names, from the object resolved so far. */
  BObject resolve(BObject current, String body, BObject base, Context cx);
}
