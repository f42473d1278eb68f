// Stand-in for the host framework (com.tridium.kitpx), written from what the project calls.
package com.tridium.kitpx;

import javax.baja.sys.*;
import javax.baja.workbench.BWbProfile;

/** The profile of a popup window: a view without the Workbench's bars. */
public class BPopupProfile extends BWbProfile
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPopupProfile.class);
}
