// Stand-in for the host framework: the "service:" ord scheme, a service of the station by its type.
package com.tridium.ord;

import javax.baja.naming.OrdScheme;
import javax.baja.sys.*;

/** "service:module:Type" is the running station's service of that type. */
public class ServiceScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx) { return Sys.getService(Sys.getType(body)); }
}
