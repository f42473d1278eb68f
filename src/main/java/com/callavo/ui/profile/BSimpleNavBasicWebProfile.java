/*
 * Provides a basic workbench web profile whose view check first asks the license service about
 * components and then gives admin agents every view.
 */
package com.callavo.ui.profile;

import com.callavo.util.BLynxKitPxLicenseService;
import com.tridium.sys.registry.NAgentInfo;
import com.tridium.workbench.shell.BBasicWbWebProfile;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

public class BSimpleNavBasicWebProfile
        extends BBasicWbWebProfile
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleNavBasicWebProfile.class);


   public BSimpleNavBasicWebProfile(BWbShell shell)
   {
      super(shell);
   }




  /** no-arg constructor **/
  public BSimpleNavBasicWebProfile() {}

  /**
   * The license check comes first, so even admin agents get no view of a component that is not
   * licensed. Objects that are not components skip that check. Everything else falls back to the
   * parent's rule.
   */
  @Override
  public boolean hasView(BObject object, AgentInfo agent)
  {
      if(object.isComponent() && !BLynxKitPxLicenseService.isLicensed(getShell(), object.asComponent())) return false;
      if(NAgentInfo.isAdmin(agent)) return true;
      return super.hasView(object, agent);
  }

}
