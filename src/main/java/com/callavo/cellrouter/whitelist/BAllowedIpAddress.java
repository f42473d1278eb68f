package com.callavo.cellrouter.whitelist;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

 /**
  * This component is used to define an IP address entry of the cell router whitelist
  *
  */
@NiagaraType

@NiagaraProperties({
   @NiagaraProperty(
     name = "addressName",
     type = "String",
     defaultValue = ""
   ),
   @NiagaraProperty(
     name = "allowedIpAddress",
     type = "String",
     defaultValue = "0.0.0.0",
     facets = {
         @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"onyxxPortForwarding:IpAddressFE\"))")
     }
   )
})

public class BAllowedIpAddress
    extends BComponent
{

  /*-
  class BAllowedIpAddress
  {
    properties
    {
      addressName : String
        default {[ "" ]}

      allowedIpAddress : String
        default {[ "0.0.0.0" ]}
        facets
        {
          "BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"onyxxPortForwarding:IpAddressFE\"))"
        }
    }

    actions
    {
    }
  }
  -*/

//region Property "addressName"

  /**
   * Slot for the {@code addressName} property.
   * @see #getAddressName
   * @see #setAddressName
   */
  public static final Property addressName = newProperty(0, "",
      null);

  /**
   * Get the {@code addressName} property.
   * @see #addressName
   */
  public String getAddressName() { return getString(addressName); }

  /**
   * Set the {@code addressName} property.
   * @see #addressName
   */
  public void setAddressName(String v) { setString(addressName, v, null); }

//endregion Property "addressName"

//region Property "allowedIpAddress"

  /**
   * Slot for the {@code allowedIpAddress} property.
   * @see #getAllowedIpAddress
   * @see #setAllowedIpAddress
   */
  public static final Property allowedIpAddress = newProperty(0, "0.0.0.0",
      BFacets.make(BFacets.FIELD_EDITOR, BString.make("onyxxPortForwarding:IpAddressFE")));

  /**
   * Get the {@code allowedIpAddress} property.
   * @see #allowedIpAddress
   */
  public String getAllowedIpAddress() { return getString(allowedIpAddress); }

  /**
   * Set the {@code allowedIpAddress} property.
   * @see #allowedIpAddress
   */
  public void setAllowedIpAddress(String v) { setString(allowedIpAddress, v, null); }

//endregion Property "allowedIpAddress"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAllowedIpAddress.class);

//endregion Type

//region Definition

  @Override
  public void started() throws Exception
  {
      super.started();
      // Records the starting values so later changes can refer to the previous name and address.
      oldAddress = getAllowedIpAddress();
      oldName = getAddressName();
  }
  
  @Override
  public void changed(final Property property, Context cx)
  {
    super.changed(property, cx);
    // Only entries held in a whitelist folder rename their slot; an entry elsewhere just records
    // the new name.
    if(property == addressName && this.getParent() != null && this.getParent().getType().is(BWhitelistFolder.TYPE)) {
      BWhitelistFolder folder = (BWhitelistFolder) this.getParent();
      // Rename the slot in the folder to match the new address name
      if(folder != null && this.isRunning() && !this.getAddressName().equals(this.getName()))
      {
          // The flag is set before removing the old slot so the folder's removed callback sees it
          // and does not drop this address from the whitelist; it is cleared once the entry is
          // back in the folder, under the new name or, if that name is refused, the old one.
          folder.lease();
          this.setRemovedViaAction(true);
          // Removes the slot by its own name, which it still carries from before this change.
          String slotName = this.getName();
          folder.remove(slotName);
          try
          {
              folder.add(this.getAddressName(), this);
          }
          catch (RuntimeException e)
          {
              folder.add(slotName, this);
              throw e;
          }
          finally
          {
              this.setRemovedViaAction(false);
          }
      }
      // Tracked even when no rename happens.
      oldName = this.getAddressName();
    }
    else if (property == allowedIpAddress)
    {
        // Keeps the last known address in step with the property.
        oldAddress = this.getAllowedIpAddress();
    }
  }

  // Entries may only live inside a whitelist folder.
  @Override
  public boolean isParentLegal(BComponent c) { return c.getType().is(BWhitelistFolder.TYPE); }

  public void setRemovedViaAction(boolean value)
  {
      removedViaAction = value;
  }

  public boolean getRemovedViaAction()
  {
      return removedViaAction;
  }

  // True only while an entry is being moved to a new slot name; the folder reads it to tell a
  // rename from a real removal.
  boolean removedViaAction = false;
  String oldAddress;
  String oldName;

//endregion Definition

}
