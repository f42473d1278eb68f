/*
 * Base for licensed components: it caches the license result when the component starts and reports
 * through Util.notLicensed whenever checkLicense finds it unlicensed. It also supplies an icon
 * from Util and falls back to the default component icon.
 */
package com.callavo.control;

import com.callavo.control.util.Util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class the BExecutableComponent extends off of; it checks the license
 * when started and reports when the component is not licensed
 */
public abstract class BLicensedComponent
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLicensedComponent.class);

////////////////////////////////////////////////////////////////
//States
////////////////////////////////////////////////////////////////

  public void started()
  {
    // Returning early leaves isStarted false, so BExecutableComponent.changed skips its license
    // check.
    if (!isRunning()) return;
      
    isStarted = true;
    
    // The license is checked once per start; checkLicense later reads only this cached result.
    isLicensed = Util.checkLicense();
  }

  public boolean checkLicense()
  {
    if(!isLicensed)
    {
      // This is reported again on every call while unlicensed.
      Util.notLicensed();
    }
    
    return isLicensed;
  }
  
  public boolean isLicensed()
  {
    return isLicensed;
  }
  
  public boolean isStarted()
  {
    return isStarted;
  }
  
////////////////////////////////////////////////////////////////
//Customize Palette Icon
////////////////////////////////////////////////////////////////

  @Override
  public BIcon getIcon()
  {
    BIcon i = Util.getIcon(this);
    // Util returning BIcon.DEFAULT means there is no custom icon, so the superclass icon is used.
    if(i.equivalent(BIcon.DEFAULT))
    {
      return super.getIcon();
    } 
      
    return i;
  }
  
  
  
  private boolean isLicensed = false;
  /**
   * Package-private, so classes in this package can read it directly.
   */
  boolean isStarted = false;

}
