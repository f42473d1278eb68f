/*
 * Workbench view binding whose ord is passed through a LynxBindingImpl, so a relative history ord
 * is prefixed with the owning station's name; any parent component is accepted.
 */
package com.callavo.px.bindings;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbViewBinding;

public class BLynxChartBinding extends BWbViewBinding {
  public Type getType() 
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BLynxChartBinding.class);
  
  @Override
  public BOrd getOrd()
  {
    return bindingImpl.getOrd(super.getOrd());
  }
  
  public boolean isParentLegal(BComponent c)
  {
    return true;
  }
  
  /**
   * Built during construction with this binding, but the helper only asks for the widget when it
   * first needs a station name.
   */
  LynxBindingImpl bindingImpl = new LynxBindingImpl(this);
}
