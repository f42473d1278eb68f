/*
 * Declares a value binding type registered with the Niagara type system; reading a property from
 * the widget defers entirely to BValueBinding.
 */
package com.callavo.px.bindings;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BValueBinding;

public class BGaugeValueBinding extends BValueBinding{

	  public Type getType() { return TYPE; }
	  public static final Type TYPE = Sys.loadType(BGaugeValueBinding.class);
	
	  @Override
	public BValue getOnWidget(Property prop) {
		return super.getOnWidget(prop);
	}
	
}
