/*
 * Workbench web profile that allows only two side bar types, supplies the simple nav side bar as
 * the default, and hides views for components that the license service does not license.
 */
package com.callavo.ui.profile;

import com.callavo.util.BLynxKitPxLicenseService;

import javax.baja.agent.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BIWbSideBar;
import javax.baja.workbench.sidebar.BWbSideBar;
import javax.baja.workbench.web.BWbWebProfile;

public class BSimpleNavWebProfile
        extends BWbWebProfile
{

/**
 * @see BWbWebProfile
 */
public boolean hasSideBar(TypeInfo info)
{
  // Compares the side bar's type info text; only these two names return true.
  String info1 = info.toString();
  if (info1.equals("lynxKitPx:SimpleNavSideBar"))
    return true;    //this is where we choose the sidebar we want
  if (info1.equals("workbench:PaletteSideBar"))
    return true;
  return false;
}

/**
 * @see BWbWebProfile
 */
public BIWbSideBar [] getDefaultSideBars()
{
  // Each call returns a new side bar instance.
  return new BWbSideBar[] {new BSimpleNavSideBar()}; //this is where we input the sidebar we want
}

public boolean hasView(BObject obj, AgentInfo agent)
{
  // For components, an unlicensed one gets no views; all other objects use the inherited rule.
  if (obj.isComponent() )
  {
    if(!BLynxKitPxLicenseService.isLicensed(getShell(), obj.asComponent()))
      return false;
  }

  return super.hasView(obj, agent);
}

///////////////////////////////////////////////////////////////////////////
// Object
///////////////////////////////////////////////////////////////////////////

/**
 * Zero arg constructor.
 */
public BSimpleNavWebProfile()
{
}

public BSimpleNavWebProfile(BWbShell shell) { super(shell); }

////////////////////////////////////////////////////////////////
//  Type
////////////////////////////////////////////////////////////////
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(com.callavo.ui.profile.BSimpleNavWebProfile.class);
}
