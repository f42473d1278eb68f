package com.callavo.control.security;

import com.callavo.control.BLicensedComponent;
import com.callavo.control.util.BEncryptedString;

import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class requires the licensed brand to be listed in validBrands to enable this component.
 * Specify a * in validBrands if you want no dependency. This component is useful
 * in a palette or templates drawer where the modules are only available for a particular
 * brand. Only brands included in validBrands will be accessible by the user.
 * 
 */
public class BSecureBrandStatus
  extends BLicensedComponent {
/*- SecureBrandStatus.properties -*/
public static final Property validBrands = newProperty(0, BEncryptedString.make("callavo"), null);
/**
 * The brand list is semicolon-separated. An entry of "*" matches any licensed brand, but only when
 * a brand id is present.
 */
public BEncryptedString getValidBrands() { return (BEncryptedString)get(validBrands); }
public void setValidBrands(BEncryptedString v) { set(validBrands, v, null); }

public static final Property branded = newProperty(10, new BStatusBoolean(false), null);
public BStatusBoolean getBranded() { return (BStatusBoolean)get(branded); }
/**
 * Written once at start. It is not refreshed when validBrands changes later.
 */
public void setBranded(BStatusBoolean v) { set(branded, v, null); }

//endregion Properties

//region Type
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSecureBrandStatus.class);

//endregion Type

//region Lifecycle
@Override
public void started(){
	super.started();
    if (!isRunning()) return;
    // Brand validity is computed once here. A stopped component keeps branded false.
    setBranded(new BStatusBoolean(valid()));
  }

@Override
public void changed(Property property, Context context){
    if (!isRunning()) return;
    if (property == validBrands){
        // Make sure callavo is always one of the valid brands
        String valBrands = this.getValidBrands().getString();
        // Adds the default brand unless it already appears as a whole entry. For example, "acme"
        // becomes "acme;<default>", while "x;<default>;y" is left as it is.
        if(!valBrands.equals("callavo") &&
           !valBrands.startsWith("callavo;") &&
           !valBrands.endsWith(";callavo") &&
           valBrands.indexOf(";callavo;") < 0){   
            valBrands = valBrands + ";" + "callavo"; 
            // Setting the property fires changed() again, but the list now contains the default
            // brand, so there is no further append.
            this.setValidBrands(BEncryptedString.make(valBrands)); 
        }    
        isValid = false;
        	
    }
  }
//endregion Lifecycle

//region Implementation
private boolean valid() {
    // Only a positive result is cached. After a change, false is re-evaluated on the next call.
    if (isValid) return true;
    try {
      String brand = Sys.getLicenseManager().checkFeature("Tridium", "brand").get("brandId", "").trim();
      // With a blank licensed brand id, nothing matches, not even "*".
      if (brand.length() > 0) {
        String[] brands = TextUtil.split(getValidBrands().getString(), ';');
        for (int i = 0; (!isValid) && (i < brands.length); i++) {
          String item = brands[i];
          // Comparison is exact and case-sensitive. Surrounding spaces in an entry make it fail to
          // match.
          if (item.equals("*") || item.equals(brand)){isValid = true;}
        }
      }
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
