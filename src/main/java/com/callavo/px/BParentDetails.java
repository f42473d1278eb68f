package com.callavo.px;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct pairing a parent's display name with the ord to link to it; both default to empty.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "parentName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "linkOrd",
    type = "BOrd",
    defaultValue = "BOrd.DEFAULT"
  )
})
public class BParentDetails 
  extends BStruct
{   
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//  Property "parentName"

  /**
   * Slot for the parentName property.
   * @see #getParentName
   * @see #setParentName
   */
  public static final Property parentName = newProperty(0, "", null);
  
  /**
   * Get the parentName property.
   * @see #parentName
   */
  public String getParentName() { return getString(parentName); }
  
  /**
   * Set the parentName property.
   * @see #parentName
   */
  public void setParentName(String v) { setString(parentName, v, null); }

//  Property "linkOrd"

  /**
   * Slot for the linkOrd property.
   * @see #getLinkOrd
   * @see #setLinkOrd
   */
  public static final Property linkOrd = newProperty(0, BOrd.DEFAULT, null);
  
  /**
   * Get the linkOrd property.
   * @see #linkOrd
   */
  public BOrd getLinkOrd() { return (BOrd)get(linkOrd); }
  
  /**
   * Set the linkOrd property.
   * @see #linkOrd
   */
  public void setLinkOrd(BOrd v) { set(linkOrd, v, null); }

//  Type

  public Type getType() { return TYPE; }
  
  /** Get the type for this object. */
  public final static Type TYPE = Sys.loadType(BParentDetails.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public BParentDetails(){};
  
  // Sets both properties through their setters so the values are stored as slots, not fields.
  public BParentDetails(String parentName, BOrd linkOrd)
  {
    setParentName(parentName);
    setLinkOrd(linkOrd);
  }
}
