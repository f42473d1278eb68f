package com.callavo.lcd.point;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * This is the class that extends the point to add the display text capabilities
 */
@NiagaraType
@NiagaraProperty(
        name = "labelText",
        type = "String",
        defaultValue = "$PARENT_DISPLAY_NAME$",
        facets = @Facet("BFacets.make(\"max\", BInteger.make(25))")
)
public class BSerialLcdAbstractExtension
        extends BComponent
{
    /*
     * This property is the label text sent to serial lcd devices.
     * You can put in any text you wish but there are four special tokens that can be added:
     * $PARENT_DISPLAY_NAME$ - The display name of the parent of this extension
     * $DISPLAY_NAME$ - The display name of this extension
     * $FRIENDLY_PARENT_NAME$ - The name (converted to friendly name) of the parent of this extension
     * $FRIENDLY_NAME$ - The name (converted to friendly name) of this extension
     */

////////////////////////////////////////////////////////////////
// Property "labelText"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code labelText} property.
     * @see com.callavo.lcd.point.BSerialLcdAbstractExtension#getLabelText
     * @see com.callavo.lcd.point.BSerialLcdAbstractExtension#setLabelText
     */
    public static final Property labelText = newProperty(0, "$PARENT_DISPLAY_NAME$", BFacets.make("max", BInteger.make(25)));
    
    //fold-<thorn>
    /**
     * Get the {@code labelText} property.
     * @see com.callavo.lcd.point.BSerialLcdAbstractExtension#labelText
     */
    public String getLabelText() { return getString(labelText); }
    
    /**
     * Set the {@code labelText} property.
     * @see com.callavo.lcd.point.BSerialLcdAbstractExtension#labelText
     */
    public void setLabelText(String v) { setString(labelText, v, null); }
    //thorn</fold>
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    /**
     * Subclasses keep this label logic but load their own TYPE, so each registers as a distinct
     * type.
     */
    public static final Type TYPE = Sys.loadType(BSerialLcdAbstractExtension.class);
      
/////////////////////////////////////////////////////////////
// Logic for determining the text to put in place of tokens
////////////////////////////////////////////////////////////
   /**
     * Resolves a special token in the label text property to its text
     *
     */
    public String getDisplayedLabelText()
    {
      // Only an exact match of the whole label with a token is replaced; a token embedded in other
      // text is sent literally, as is any label that matches no token.
      String labelName = getLabelText();
      
      // The parent-based tokens name the component the extension sits on. For example, with a
      // schedule named "zoneOcc", $FRIENDLY_PARENT_NAME$ yields "Zone Occ".
      if (labelName.equals("$PARENT_DISPLAY_NAME$"))
          labelName = getParentComponent().getDisplayName(null);
      else if (labelName.equals("$DISPLAY_NAME$"))
          labelName = getDisplayName(null);
      else if (labelName.equals("$FRIENDLY_PARENT_NAME$"))
          labelName = TextUtil.toFriendly(getParentComponent().getName());
      else if (labelName.equals("$FRIENDLY_NAME$"))
              labelName = TextUtil.toFriendly(getName());
      
      // The result may be longer than the 25 character max facet on labelText, since that facet
      // applies to the stored token and not to the resolved name.
      return labelName;
    }
}
