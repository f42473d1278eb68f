package com.callavo.cellrouter.whitelist;

import com.callavo.cellrouter.BCellRouterService;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

 /**
  * Folder holding the allowed IP address entries of the whitelist
  *
  */
@NiagaraType

public class BWhitelistFolder
    extends BFolder
{
  /*-
  class BWhitelistFolder
  {
  }
  -*/

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWhitelistFolder.class);

//endregion Type

//region Definition

  @Override
  public boolean isChildLegal(BComponent c) { return c.getType().is(BAllowedIpAddress.TYPE); }

  /**
   * When a whitelist entry is removed, asks the parent cell router service
   * to remove its IP address from the whitelist.
   */
  
  @Override
  public void removed(final Property property, final BValue oldValue, final Context context)
  {
    /*
    * Entries removed only to be re-added under a new name
    * are not removed from the whitelist.
    */
      if (this.isRunning() && property.getType().is(BAllowedIpAddress.TYPE)) {
          // The removed value is the entry itself, so its flag still shows whether this removal is
          // part of a rename.
          BAllowedIpAddress routeRule = (BAllowedIpAddress) oldValue;
          routeRule.lease();
          if(!routeRule.getRemovedViaAction()) {
              // Assumes the folder sits directly under the cell router service; any other parent
              // fails the cast.
              BCellRouterService parent = (BCellRouterService)this.getParent();
              // The entry is passed as the action argument so the service knows which address to
              // drop.
              parent.invoke(BCellRouterService.removeIpAddressFromWhitelist,routeRule);
          }
      }
      super.removed(property, oldValue, context);
  }

    /*
   * If the name of the IP address object is changed, also update its "addressName" slot.
   */
  
  @Override
  public void renamed(Property property, String oldName, Context cx) {
    super.renamed(property, oldName, cx);
    // Slot renames done in the folder are copied back into addressName, which sends the entry's
    // own changed callback; the names then match, so it does not rename again.
    if(this.get(property).getType().is(BAllowedIpAddress.TYPE)) {
        BAllowedIpAddress curRouteRule = (BAllowedIpAddress)this.get(property);
        curRouteRule.setAddressName(curRouteRule.getName());
    }
  }

//endregion Definition

}
