/*
 * Table binding whose ord first passes through the parent's LynxBindingImpl via super.getOrd(),
 * then through its own LynxParameterTableBindingImpl; any parent component is accepted.
 */
package com.callavo.px.bindings;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLynxParameterTableBinding extends BLynxTableBinding {
	  public Type getType() 
	  {
	    return TYPE;
	  }

	  public static final Type TYPE = Sys.loadType(BLynxParameterTableBinding.class);
	  
	  @Override
	  public BOrd getOrd()
	  {
	    return bindingImpl.getOrd(super.getOrd());
	  }
	  
	  @Override
	  public boolean isParentLegal(BComponent c)
	  {
	    return true;
	  }
	  
	  LynxParameterTableBindingImpl bindingImpl = new LynxParameterTableBindingImpl(this);
}
