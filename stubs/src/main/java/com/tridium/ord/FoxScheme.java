// Stand-in for the host framework: the "fox:" ord scheme, the Workbench's Fox session with the running station.
package com.tridium.ord;

import com.tridium.fox.sys.BFoxSession;
import javax.baja.naming.*;
import javax.baja.sys.*;

/** "local:|fox:" is the session with the running station; the queries after it are resolved within it. */
public class FoxScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    BFoxSession s = BFoxSession.connect();
    if (s == null) throw new UnresolvedException("fox:" + body);
    return s;
  }
}
