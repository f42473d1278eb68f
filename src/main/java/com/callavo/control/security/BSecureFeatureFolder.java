/*
 * Gates a folder on a licensed feature: the encrypted featureName is checked with the license
 * manager under a fixed vendor name, and the result decides which agents, display name and nav
 * children the folder shows. valid() caches success in isValid, which is cleared when featureName
 * changes; the agent list and palette placement are cached as well. A refused folder in a palette
 * shows one BSecureNode naming the feature, while elsewhere it has no children and is renamed.
 */
package com.callavo.control.security;

import com.callavo.control.BLicensedComponent;
import com.callavo.control.util.BEncryptedString;
import com.callavo.control.util.Util;

import javax.baja.agent.AgentList;
import javax.baja.naming.BLocalHost;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSecureFeatureFolder shows its contents only if the feature named in featureName
 * is licensed. A blank featureName needs no license.
 * 
 */
public class BSecureFeatureFolder
  extends BLicensedComponent
{
/*- SecureFeatureFolder.properties -*/
public static final Property featureName = newProperty(0, BEncryptedString.DEFAULT, null);
public BEncryptedString getFeatureName() { return (BEncryptedString)get(featureName); }
public void setFeatureName(BEncryptedString v) { set(featureName, v, null); }

//endregion Properties

//region Actions
public static final Action getFeature = newAction(0, null);
/**
 * Returns an empty string when the component is running but its own license check fails.
 */
public BString getFeature() { return (BString)invoke(getFeature, null, null); }

//endregion Actions
//region Type
@Override public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSecureFeatureFolder.class);
//endregion Type
//region Action
  public BString doGetFeature() {
    // While running, a failed license check of this component gives the default string; valid()
    // checks whatever this action returns, so that case decides which feature is looked up.
    if (isRunning() && (!checkLicense())) return BString.DEFAULT;
    return BString.make(getFeatureName().getString());
  }

//endregion Action

//region Lifecycle
@Override
public void changed(Property property, Context context){
    if (!isRunning()) return;
    if (property == featureName) {
      isValid = false;
    }
  }
@Override
public AgentList getAgents(Context cx){
    if (agents != null) return agents;
    agents = super.getAgents(cx);
    int propIdx = agents.indexOf("workbench:PropertySheet");
    int wsIdx = agents.indexOf("wiresheet:WireSheet");
    if ((propIdx >= 0) && (propIdx < wsIdx)) {
      agents.swap(propIdx, wsIdx);
    }
    if (!valid()) {
      int ct = agents.size();
      for (int i = ct - 1; i >= 0; i--) {
        agents.remove(i);
      }
    }
    if (agents.size() == 0) {
      agents.add(Sys.getType("lynxKitControl:SecureFolderView").getTypeInfo().getAgentInfo());
    }
    return agents;
  }
public String getNavDisplayName(Context cx){
    if ((!isInPalette()) && (!valid())) {
      return Util.lex.getText("secure.feature");
    }
    return super.getNavDisplayName(cx);
  }
public BINavNode[] getNavChildren(){
    if (!valid()) {
      if (!isInPalette())
      {
        return new BINavNode[0];
      }
      else {
        // The message is filled in with the plain feature name, and the node's ord is this
        // folder's own nav ord.
        BINavNode[] node = { BSecureNode.make(getNavOrd(), Util.lex.getText("secure.feature.msg", new Object[] { getFeatureName().getString() })) };
        return node;
      }
    }
    return super.getNavChildren();
  }
//endregion Lifecycle

//region Implementation
private boolean valid()
  {
    if (isValid) {
      return true;
    }
    // A blank or whitespace-only featureName counts as licensed even before the license manager is
    // asked.
    if (getFeatureName().getString().trim().length() == 0)
    {
      isValid = true;
    }
    try
    {
      // Any exception from checkFeature leaves isValid as it was; returning without one marks the
      // folder valid.
      Sys.getLicenseManager().checkFeature("Callavo", getFeature().getString());
      isValid = true;
    }
    catch (Exception ex) {}
    return isValid;
  }
private boolean isInPalette()
  {
    if (inPalette) {
      return true;
    }
    BComplex p = getParent();
    if (p != null) {p=p.getParent();}
    // The folder counts as in a palette when, on the local host, its grandparent is an unnamed
    // root whose display name is module.palette; a missing grandparent counts too. Once true, the
    // answer is never worked out again.
    if ((p != null) && (getSession() instanceof BLocalHost) && (p.getParent() == null) && (p.getName() == null) && (p.getDisplayName(null).equals("module.palette"))) {
      inPalette = true;
    }  else if (p == null) {
      inPalette = true;
    }
    return inPalette;
  }
//endregion Implementation

//region Fields
private boolean inPalette = false;
private boolean isValid = false;
private AgentList agents;
//endregion Fields
}
