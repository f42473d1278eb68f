// Stand-in for the host framework (com.tridium.ndriver.util): slot facets for the driver managers.
package com.tridium.ndriver.util;

import javax.baja.sys.BFacets;

public final class SfUtil
{
  private SfUtil() {}

  /** Marks a slot as edited in the manager's dialog. */
  public static final int MGR_EDIT = 2;

  /** Facets that include the slot in the manager in the ways given. */
  public static BFacets incl(int how) { return BFacets.make("mgrIncl", how); }
}
