/*
 * Static helpers shared by the module: link creation between component slots, a layered license
 * check, icon lookup, and the module's lexicon, name, log and license manager. The linkFactory
 * overloads resolve slot names to slots, and each ends in the five-argument version with override
 * off. checkLicense tries up to three license sources, moving to the next only when the earlier
 * ones fail. The static fields at the end initialise in declaration order: module needs lex, and
 * noLicense and log need module.
 */
package com.callavo.control.util;

import javax.baja.license.LicenseManager;
import javax.baja.log.Log;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class Util {

   /**
    * Name-based overload: each slot name is looked up on its own component before delegating with
    * override off.
    */
   public static void linkFactory(BComponent fromComponent, String fromComponentSlotName, 

                               BComponent toComponent, String toComponentSlotName){
   linkFactory(fromComponent, 
           fromComponent.getSlot(fromComponentSlotName), 
           toComponent, toComponent.getSlot(toComponentSlotName), 
           false);
}
public static void linkFactory(BComponent fromComponent, Slot fromComponentSlot, 

                               BComponent toComponent, String toComponentSlotName){
   linkFactory(fromComponent, 
           fromComponentSlot, 
           toComponent, toComponent.getSlot(toComponentSlotName), 
        false);
}
public static void linkFactory(BComponent fromComponent, String fromComponentSlotName, 

                               BComponent toComponent, Slot toComponentSlot){
   linkFactory(fromComponent, 
           fromComponent.getSlot(fromComponentSlotName), 
           toComponent, toComponentSlot, false);
}
public static void linkFactory(BComponent fromComponent, Slot fromComponentSlot, 

                               BComponent toComponent, Slot toComponentSlot){
   linkFactory(fromComponent, 
           fromComponentSlot, 
           toComponent, toComponentSlot, false);
}
/**
 * Adds a link from the source slot to the target slot when the target's link check passes.
 * Otherwise, with overRide set, it repoints the target slot's first existing link at the source
 * component and slot; without overRide it only logs the check's reason.
 */
public static void linkFactory(BComponent fromComponent, Slot fromComponentSlot, 

                               BComponent toComponent, Slot toComponentSlot, boolean overRide){

   BLink tmpLink;
   Context cx = new BasicContext();    
   LinkCheck check = toComponent.checkLink(fromComponent, 
                                            fromComponentSlot, 
                                            toComponentSlot, 
                                            cx);
   if(check.isValid()){
      tmpLink = toComponent.makeLink(fromComponent, 
                                     fromComponentSlot, 
                                     toComponentSlot, 
                                     cx);
      // The link is added under a null name, which leaves naming to the component, and is then
      // activated explicitly.
      toComponent.add(null, tmpLink);
   tmpLink.activate();
   }
   else{
      // Rewiring assumes the target slot already has at least one link; if it has none, indexing
      // [0] throws.
      if(overRide){
         toComponent.getLinks(toComponentSlot)[0].setSourceOrd(
            fromComponent.getSlotPathOrd());
         toComponent.getLinks(toComponentSlot)[0].setSourceSlotName(
            fromComponentSlot.getName());
      } else {
         log.message("Invalid link not added: " + 
            check.getInvalidReason());
      }
   }
}

/**
 * Check for a valid licence.
 * @return True if a licence for this module was found.
 */
 public static boolean checkLicense()
  {
    // checkFeature signals a missing feature by throwing, so a tier passes only when its call
    // returns, and the empty catch moves on to the next tier.
    boolean licensed = false;

    try
    {
      license.checkFeature("Callavo",module);
      licensed = true;
    }
    catch(Exception e){;}

    if(!licensed)  // check to see if we're licensed by other means
    {
      try  // does the whole station have the callavo module licensed
      {
        license.checkFeature("Callavo","on");
        licensed = true;
      }
      catch(Exception e){;}

      if(!licensed)
      {
        try    // is this a brand we license for?
        {
          // Reads the brandId attribute of the brand feature and passes if it matches any entry of
          // licensedBrands, ignoring case. A failure here, including a null brandId, is the only
          // path that logs noLicense.
          String brand = license.checkFeature("Tridium","brand").get("brandId");
          
          for(int i = 0; i<licensedBrands.length; i++)
            if(brand.equalsIgnoreCase(licensedBrands[i]))
              licensed = true;
        }
        catch(Exception e){log.message(noLicense); }
      }
    }

    return licensed;
  }
  
  /**
   * Display a "Not Licenced" message.
   */
  public static void notLicensed()
  {
    log.error(noLicense);
  }
  
  private static final String[] licensedBrands = 
                                {
                                 "AAON",
                                 "AAONOpen",
                                 "Accurex",
                                 "airfixture",
                                 "Backbox",
                                 "DegreeC",
                                 "Greenheck",
                                 "GreenheckFactory",
                                 "HBA",
                                 "JENEsys",
                                 "JENEsysCL",
                                 "callavo",
                                 "mcquaycontrols",
                                 "munters",
                                 "snap",
                                 "thermozone",
                                 "Valent",
                                 "Viconics"
                                };

   /**
  * Returns the icon of the given component, taken from its "icon" slot
  * or from the lexicon, or the default icon.
  */
 public static BIcon getIcon (BComplex parent)
  {
    // have to use get() instead of getIcon() because that would cause an
    // infinite recursion.
    BValue bvalue = parent.get("icon");
    // Only a BIcon value in the icon slot is used directly; anything else falls through to the
    // lexicon lookup.
    if (bvalue instanceof BIcon)
    {
      return (BIcon)bvalue;
    }
    
    // find the icon in the lexicon
    String icon = lex.getText(parent.getType().getTypeName() + ".icon");
    
    // A lexicon result equal to the key itself is treated as no entry. A lexicon entry that makes
    // a null icon also falls back to BIcon.DEFAULT.
    if (!icon.equals(parent.getType().getTypeName() + ".icon"))
    { // its found, so make it into a BIcon
      BIcon bicon = BIcon.make(icon);
      if (!bicon.isNull())
      {
        return bicon;
      }      
    }
    
    return BIcon.DEFAULT;
  }

 /**Lexicon of this module*/
 public static final Lexicon lex = Lexicon.make(Util.class);
 public static final String module = lex.module.getModuleName();
 /**
  * Resolved once at class load, with the module name filled into the lexicon's notLicensed text.
  */
 public static final String noLicense = lex.getText("notLicensed", new String[] {module});
 public static final Log log = Log.getLog(module);  
 private static final LicenseManager license = Sys.getLicenseManager();  
 
}
