// Stand-in for the host framework (com.tridium.web), written from what the project calls.
package com.tridium.web;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;

/** Web helpers. */
public final class WebUtil
{
  private WebUtil() {}

  /** The URI of the ord on the station's web server: the prefix, then the ord within its session. */
  public static String toUri(OrdTarget base, String prefix, BOrd ord) { return prefix + ord.relativizeToSession(); }
}
