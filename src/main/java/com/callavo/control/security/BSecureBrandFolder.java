/*
 * Hides a folder's views and children unless the licensed brand id is accepted by the encrypted
 * validBrands list, which the getBrands action also returns. getAgents, getNavDisplayName and
 * getNavChildren all consult valid(), which caches a positive result until validBrands changes. A
 * refused folder in a palette shows one BSecureNode message; elsewhere it has no children and a
 * generic name.
 */
package com.callavo.control.security;

import com.callavo.control.BLicensedComponent;
import com.callavo.control.util.BEncryptedString;
import com.callavo.control.util.Util;

import javax.baja.agent.AgentList;
import javax.baja.naming.BLocalHost;
import javax.baja.nav.BINavNode;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Folder requires the licensed brand to be listed in validBrands to see the palette and any
 * modules in it. Tip: Specify a star (*) to have no dependency on brands.
 * 
 */
public class BSecureBrandFolder
  extends BLicensedComponent {
/*- SecureBrandFolder.properties -*/
public static final Property validBrands = newProperty(0, BEncryptedString.make("callavo"), null);
public BEncryptedString getValidBrands() { return (BEncryptedString)get(validBrands); }
public void setValidBrands(BEncryptedString v) { set(validBrands, v, null); }
//endregion Properties

//region Actions
public static final Action getBrands = newAction(0, null);
public BString getBrands() { return (BString)invoke(getBrands, null, null); }

//endregion Actions
//region Type
@Override public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSecureBrandFolder.class);
//endregion Type
//region Action
public BString doGetBrands() {
    // While running, a failed license check gives the default string instead of the list; valid()
    // reads the brands through this action, so that result is what it matches against.
    if (isRunning() && (!checkLicense())) return BString.DEFAULT;
    return BString.make(getValidBrands().getString());
  }

//endregion Action

//region Lifecycle
@Override
public void changed(Property property, Context context){
    if (!isRunning()) return;
    if (property == validBrands) {
      // Clears only the cached success, so the next valid() call reads the license and the list
      // again.
      isValid = false;
    }
  }
@Override
public AgentList getAgents(Context cx){
    // The list is built once and kept; later calls return the same list whatever the context.
    if (agents != null) return agents;
    agents = super.getAgents(cx);
    int propIdx = agents.indexOf("workbench:PropertySheet");
    int wsIdx = agents.indexOf("wiresheet:WireSheet");
    // Moves the wire sheet ahead of the property sheet, e.g. indexes 0 and 2 swap. If the wire
    // sheet is absent its index is -1 and nothing moves.
    if ((propIdx >= 0) && (propIdx < wsIdx)) {
      agents.swap(propIdx, wsIdx);
    }
    if (!valid()) {
      int ct = agents.size();
      for (int i = ct - 1; i >= 0; i--) {
        agents.remove(i);
      }
    }
    // An emptied list gets the secure folder view as its only agent.
    if (agents.size() == 0) {
      agents.add(Sys.getType("lynxKitControl:SecureFolderView").getTypeInfo().getAgentInfo());
    }
    return agents;
  }
public String getNavDisplayName(Context cx){
    if ((!isInPalette()) && (!valid())) {
      return Util.lex.getText("secure.brand");
    }
    return super.getNavDisplayName(cx);
  }
public BINavNode[] getNavChildren(){
    if (!valid()) {
      if (!isInPalette()) {
        return new BINavNode[0];
      }
      else {
        BINavNode[] node = { BSecureNode.make(getNavOrd(), Util.lex.getText("secure.brand.msg")) };
        return node;
      }
    }
    return super.getNavChildren();
  }
//endregion Lifecycle

//region Implementation
private boolean valid(){
    if (isValid) {
      return true;
    }
    try {
      String brand = Sys.getLicenseManager().checkFeature("Tridium", "brand").get("brandId", "").trim();
      // A validBrands of exactly * accepts any brand, and a fixed built-in brand id is always
      // accepted; a * inside a list such as a;* is not a wildcard here.
      if (getBrands().getString().equals("*") || brand.equals("callavo")){isValid = true;}
      if (!isValid) {
        if (brand.length() > 0) {
          // Each item must match exactly and case-sensitively: with a;b and brandId b, the loop
          // stops at the second item. A blank brandId skips this step, and any exception leaves
          // the result false.
          String[] brands = TextUtil.split(getBrands().getString(), ';');
          for (int i = 0; (!isValid) && (i < brands.length); i++) {
            String item = brands[i];
            if (item.equals(brand)){isValid = true;}
          }
        }
      }
    }
    catch (Exception ex) {
    }
    return isValid;
  }
private boolean isInPalette(){
	if (inPalette) return true; // trick to cache value
    BComplex p = getParent();
    if (p != null) p=p.getParent();
    if (( p!= null) && (getSession() instanceof BLocalHost) && (p.getParent() == null) && (p.getName() == null) && (p.getDisplayName(null).equals("module.palette"))) {
      inPalette = true;
    }
    else if (p == null) 
      inPalette = true;
    return inPalette;
    }
//endregion Implementation

//region Fields
private boolean inPalette = false;
private boolean isValid = false;
private AgentList agents;
//endregion Fields

}
