// Stand-in for the host framework (com.tridium.workbench.shell): the basic browser profile.
package com.tridium.workbench.shell;

import javax.baja.sys.*;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.web.BWbWebProfile;

public class BBasicWbWebProfile extends BWbWebProfile
{
  public BBasicWbWebProfile() {}
  public BBasicWbWebProfile(BWbShell shell) { super(shell); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicWbWebProfile.class);
}
