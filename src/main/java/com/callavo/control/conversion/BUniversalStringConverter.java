/*
 * Keeps three views of one value in step: a plain string, a status string, and a dynamic slot
 * named Universal holding a value of the simple type named by slotType. Whichever view is linked
 * drives the other two. Strings are decoded into the dynamic value, and the dynamic value is
 * encoded back into both strings. A new link into one view removes links into the others. Changing
 * slotType rebuilds the dynamic slot with a fresh instance of the new type.
 */
package com.callavo.control.conversion;

import com.callavo.control.BLicensedComponent;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusString;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 Converts between a string, a status string and a value of the selected simple type
 */
public class BUniversalStringConverter
    extends BLicensedComponent
{

  public static final Property string = newProperty(10, "", null);
  public String getString() { return getString(string); }
  public void setString(String v) { setString(string, v, null); }

  public static final Property statusString = newProperty(10, new BStatusString(), null);
  public BStatusString getStatusString() { return (BStatusString)get(statusString); }
  public void setStatusString(BStatusString v) { set(statusString, v, null); }

  /**
   * Holds an escaped type spec; getSelection unescapes it and looks it up in the type registry.
   */
  public static final Property slotType = newProperty(0, "baja$3aString", BFacets.make("fieldEditor", "lynxKitControl:SimpleNamePickerFE"));
  public String getSlotType() { return getString(slotType); }
  public void setSlotType(String v) { setString(slotType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUniversalStringConverter.class);

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  @Override
  public void started() {
    super.started();

    // Nothing is set up while stopped or unlicensed.
    if (!isRunning() || !isLicensed()) return;

    // Recorded so changed can tell a real type change from a rewrite of the same spec.
    curSelection = getSlotType();

    // Created only when absent, and then as a default string whatever slotType names; a later
    // slotType change replaces it with the selected type.
    if (getSlot(dynaSlotName)== null) add(dynaSlotName, BString.DEFAULT, 8);

    update(getSelection());
  }


  // A new link into one input removes the links into the other inputs
  public void added(Property prop, Context cx) {
    if (!isRunning()) return;

    // Only link children matter; other added properties are ignored.
    if (get(prop) instanceof BLink) {

      if (((BLink)get(prop)).getTargetSlot() == string) {
        removeLinks(getSlot(dynaSlotName));
        removeLinks(statusString);
      }
      else if (((BLink)get(prop)).getTargetSlot() == statusString) {
        removeLinks(string);
        removeLinks(getSlot(dynaSlotName));
      }
      else if (((BLink)get(prop)).getTargetSlot() == getSlot(dynaSlotName)) {
        removeLinks(string);
        removeLinks(statusString);
      }

      // Propagates from whichever input now has links.
      update(getSelection());
    }
  }

  public void changed(Property prop, Context cx)
  {
    if (!isRunning()) return;
    // Once started, an unlicensed component ignores every change.
    if (isStarted() && !checkLicense()) return;
    BSimple selection= getSelection();

    if (selection!= null)
    {

      // Writing the same type spec again falls through to update(prop, selection) rather than
      // rebuilding the slot.
      if (prop == slotType && !getSlotType().equals(curSelection))
      {
        curSelection = getSlotType();

        // Links are removed before the slot so none is left aimed at a slot that no longer exists.
        removeLinks(getSlot(dynaSlotName));

        remove(dynaSlotName);
        // The fresh instance from getSelection becomes the new slot's value.
        add(dynaSlotName, selection, 8);

        update(selection);
      }
      else update(prop, selection);
    }
  }

  //logic

  private void update(BSimple selection) {
    if (!checkLicense()) return;
    // If several views are linked, the priority is string, then statusString, then the dynamic
    // slot.
    if (getLinks(string).length > 0) update(string, selection);
    else if (getLinks(statusString).length > 0) update(statusString, selection);
    else if (getLinks(getSlot(dynaSlotName)).length > 0) update(getSlot(dynaSlotName), selection);
  }

  private void update(Slot slot, BSimple selection) {
    if (selection != null) try {

      // Each branch acts only if its source slot is linked. The changed events raised by the
      // writes below land on unlinked slots and do nothing, so the conversion does not loop.
      if (slot == string && getLinks(string).length > 0) {
        String newString = getString();
        // The status string is written before decoding, so it is updated even when the decode
        // below fails.
        setStatusString(new BStatusString(newString));
        set(dynaSlotName, (BValue) selection.decodeFromString(newString));
      } else if (slot == statusString && getLinks(statusString).length > 0) {
        // Only the text is used; the status of the incoming status string is dropped.
        String newString = getStatusString().getValue();
        setString(newString);
        set(dynaSlotName, (BValue) selection.decodeFromString(getString()));
      } else if (slot == getSlot(dynaSlotName) && getLinks(getSlot(dynaSlotName)).length > 0) {
        // The dynamic value is encoded once and the same text goes to both string views.
        String newString = ((BSimple) get(dynaSlotName)).encodeToString();
        setString(newString);
        setStatusString(new BStatusString(newString));
      }
    } catch (Exception e) {
      // Conversion failures are logged only at steady state, so errors during startup stay quiet.
      // Values already written in this call keep their new contents.
      if (Sys.atSteadyState()) log.error("Error converting value in Universal String Converter", e);
    }
  }

  /**
   * Returns a new instance of the named type, or null with a warning if the type is not a BSimple
   * or cannot be found. changed and update then do nothing.
   */
  private BSimple getSelection() {
    try {
      BObject selection=
          Sys.getType(SlotPath.unescape(getSlotType())).getInstance();
      if (selection instanceof BSimple) return (BSimple)selection;
      else {
        log.warning("Slot type not a BSimple in Universal String Converter");
        return null;
      }
    }
    catch (Exception e) { log.warning("Slot type not found in Registry in Universal String Converter"); return null;}
  }

  private void removeLinks(Slot slot)
  {
    // The dynamic slot may not exist yet, so getSlot can hand null to this method.
    if (slot == null) return;
    BLink[] links= getLinks(slot);
    for (int i= 0; i < links.length; i++)
    {
      remove(links[i]);
    }
  }

  /**
   * Logs under the name of the module that holds this type.
   */
  private Log log = Log.getLog(BUniversalStringConverter.TYPE.getModule().getModuleName());
  /**
   * Empty until started copies slotType into it.
   */
  private String curSelection = "";
  private static final String dynaSlotName = "Universal";
}
