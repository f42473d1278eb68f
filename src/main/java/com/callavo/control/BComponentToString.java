/*
 * Component whose text, wherever toString(Context) is used, is the editable toStringValue string,
 * "default" until set.
 */
package com.callavo.control;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BComponentToString 
	extends BComponent 
{
	public static final Property toStringValue = newProperty(0, "default", null);
	public String getToStringValue(){ return getString(toStringValue); }
	public void setToStringValue(String v){ setString(toStringValue, v, null); }
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BComponentToString.class);
	
	/**
	 * Ignores the context, so every caller sees the same text.
	 */
	public String toString(Context c){ return getToStringValue();   }
}
