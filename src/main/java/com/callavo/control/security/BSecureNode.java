/*
 * A leaf nav node used as a placeholder message under a refused secure folder. Each instance holds
 * a fixed ord, name, display text and description set by its factories.
 */
package com.callavo.control.security;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSecureNode is a nav node that is shown if the secure feature component is not licensed. 
 * 
 */

public class BSecureNode extends BObject implements BINavNode {

//region Type
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSecureNode.class);

//endregion Type
  // Fields
  private BOrd ord;
  private String name;
  private String display;
  private String description;
  public String getNavDescription(Context cx){return description;}
  // Mandatory callbacks
  public String getNavDisplayName(Context cx) { return display; }
  /**
   * Every node shows the same module icon regardless of its content.
   */
  public BIcon getNavIcon() { return BIcon.make("module://lynxKitControl/icons/securefolder.png"); }
  public String getNavName() { return name; }
  public BOrd getNavOrd() { return ord; }
  // Optional callbacks
  public boolean hasNavChildren() { return false;}
  public BINavNode getNavChild(String navName) { return null; }
  public BINavNode[] getNavChildren() {  return null;  }
  public BINavNode getNavParent() {   return null; }
  public BINavNode resolveNavChild(String navName) {  return null;  }
  
 
  /**
   * Escapes the text with SlotPath for the nav name, keeps it unescaped for the display name and
   * leaves the description null, so a message with spaces or dots still gives a legal slot-style
   * name.
   */
  public static BSecureNode make(BOrd secureOrd, String name){
      return make(secureOrd, SlotPath.escape(name), name, null);
  }
  /**
   * Factory method
   */

  public static BSecureNode make(BOrd secureOrd,
                                String name,
                                String display,
                                String desc)
  {

      BSecureNode node = new BSecureNode();
    // Set Fields
    node.ord = secureOrd;
    node.name = name;
    node.display = display;
    node.description = desc;
    return node;
  }
}
