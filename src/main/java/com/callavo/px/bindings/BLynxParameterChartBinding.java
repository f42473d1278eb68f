/*
 * Chart binding whose ord is rewritten twice: super.getOrd() first applies the parent class's
 * LynxBindingImpl, then this class's LynxParameterBindingImpl, which also sets the chart's default
 * time range.
 */
package com.callavo.px.bindings;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLynxParameterChartBinding extends BLynxChartBinding
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxParameterChartBinding.class);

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

  /**
   * Hides the parent's field of the same name, so the parent's getOrd still uses its own
   * LynxBindingImpl.
   */
  LynxParameterBindingImpl bindingImpl = new LynxParameterBindingImpl(this);
}
