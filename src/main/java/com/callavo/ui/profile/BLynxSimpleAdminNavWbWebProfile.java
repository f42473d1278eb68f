/*
 * Provides a simple admin workbench web profile that builds no locator bar.
 */
package com.callavo.ui.profile;

import com.tridium.workbench.shell.BSimpleAdminWbWebProfile;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbShell;

/**
 * BLynxSimpleAdminNavWbWebProfile is a simple admin web profile
 * without a locator bar
 *
 */
public class BLynxSimpleAdminNavWbWebProfile extends BSimpleAdminWbWebProfile {

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxSimpleAdminNavWbWebProfile.class);

    public BLynxSimpleAdminNavWbWebProfile() {
        super();
    }
    public BLynxSimpleAdminNavWbWebProfile(BWbShell shell) {super(shell);}
    /**
     * Returning null here means the shell gets no locator bar from this profile.
     */
    public BWbLocatorBar makeLocatorBar() {
        return null;
    }
}
