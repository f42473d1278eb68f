/*
 * Float editor whose units label always reads as a rate, such as "per hour", and can take its text
 * from a unitName facet.
 */
package com.callavo.control.fieldeditor;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPerFloatFE
 
  extends BResizableFloatFE

{

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BPerFloatFE.class);

 
  protected void doLoadValue(BObject value, Context cx)
  {
    super.doLoadValue(value,cx);
    
    // With no context there is no facet, so the label keeps the text the superclass load gave it.
    BString textUnits = cx == null ? null : (BString)cx.getFacet("unitName");
    if (textUnits != null 
      && !textUnits.isNull() 
      && textUnits.getString().trim().length()>0  )
    {
      label.setText(textUnits.getString());
    }
    
    // The prefix is added only to non-blank text that doesn't have it yet, so "hour" becomes "per
    // hour" and "per hour" stays as it is.
    if (label.getText().trim().length()>0
      && !label.getText().startsWith("per "))
    {
      label.setText("per " + label.getText());
    }
    
  }

}
