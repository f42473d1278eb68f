// Stand-in for the host framework (com.tridium.workbench.shell): the simple admin browser profile.
package com.tridium.workbench.shell;

import javax.baja.sys.*;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.web.BWbWebProfile;

public class BSimpleAdminWbWebProfile extends BWbWebProfile
{
  public BSimpleAdminWbWebProfile() {}
  public BSimpleAdminWbWebProfile(BWbShell shell) { super(shell); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleAdminWbWebProfile.class);
}
