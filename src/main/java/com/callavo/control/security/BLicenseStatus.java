package com.callavo.control.security;

import com.callavo.control.BLicensedComponent;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLicenseStatus keeps track of whether this component is licensed and
 * reports it in the licensed property.
 * 
 */

public class BLicenseStatus extends BLicensedComponent {

/*- BLicenseStatus.properties -*/
public static final Property licensed = newProperty(10, new BStatusBoolean(false), null);

/**
 * Holds the result computed at start; it is not refreshed when the license changes later.
 */
public BStatusBoolean getLicensed() { return (BStatusBoolean)get(licensed); }

public void setLicensed(BStatusBoolean v) { set(licensed, v, null); }

//endregion Properties


//region Type
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BLicenseStatus.class);

//endregion Type


//region Lifecycle
@Override
public void started(){
    super.started();
    // Skip the license check when the component did not come up running, so the value stays false.
    if (!isRunning()) return;
    // isLicensed() is evaluated once per start and wrapped in a new status value.
    setLicensed(new BStatusBoolean(isLicensed()));
  }
//endregion Lifecycle

}
