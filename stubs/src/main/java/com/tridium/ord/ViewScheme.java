// Stand-in for the host framework: the "view:" ord scheme.
package com.tridium.ord;

import javax.baja.naming.OrdScheme;
import javax.baja.sys.*;

/** "view:id" picks the view to show the object resolved so far, which it answers unchanged. */
public class ViewScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx) { return current; }
}
