/*
 * Table binding whose ord is passed through a LynxBindingImpl, so a relative history ord gains the
 * owning station's name; any parent component is accepted.
 */
package com.callavo.px.bindings;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.binding.BTableBinding;

public class BLynxTableBinding extends BTableBinding {
  public Type getType() 
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BLynxTableBinding.class);
  
  @Override
  public BOrd getOrd()
  {
    return bindingImpl.getOrd(super.getOrd());
  }
  
  public boolean isParentLegal(BComponent c)
  {
    return true;
  }
  
  LynxBindingImpl bindingImpl = new LynxBindingImpl(this);
}
