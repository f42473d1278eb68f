/*
 * Publishes in licensed whether the license manager accepts the encrypted featureName under a
 * fixed vendor name, and works this out when the component starts.
 */
package com.callavo.control.security;

import com.callavo.control.BLicensedComponent;
import com.callavo.control.util.BEncryptedString;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSecureFeatureStatus reports in licensed whether the feature named in featureName
 * is licensed.
 * 
 */
public class BSecureFeatureStatus
  extends BLicensedComponent
{
/*- SecureFeatureStatus.properties -*/
public static final Property featureName = newProperty(0, BEncryptedString.DEFAULT, null);
public BEncryptedString getFeatureName() { return (BEncryptedString)get(featureName); }
public void setFeatureName(BEncryptedString v) { set(featureName, v, null); }

public static final Property licensed = newProperty(10, new BStatusBoolean(false), null);
public BStatusBoolean getLicensed() { return (BStatusBoolean)get(licensed); }
public void setLicensed(BStatusBoolean v) { set(licensed, v, null); }

//endregion Properties

//region Type
@Override public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSecureFeatureStatus.class);

//endregion Type

//region Lifecycle
@Override
public void started(){
	super.started();
    if (!isRunning()) return;
    // licensed is written only here, so a changed featureName shows up only after the next start.
    setLicensed(new BStatusBoolean(valid()));
  }

@Override
public void changed(Property property, Context context){
    if (!isRunning()) return;
    if (property == featureName) {
      // Clears the cached success so the next valid() call asks the license manager again.
      isValid = false;
    }
  }
//endregion Lifecycle

//region Implementation
private boolean valid() {
    if (isValid) return true;
    try {
      // Any exception from checkFeature, including one for an unlicensed feature, is swallowed and
      // leaves isValid false; a blank featureName is passed to the check unchanged.
      Sys.getLicenseManager().checkFeature("Callavo", getFeatureName().getString());
      isValid = true;
    }
    catch (Exception ex) {
      //nothing to do
    }
    return isValid;
  }

//endregion Implementation

//region Fields
private boolean isValid = false;
//endregion Fields

}
