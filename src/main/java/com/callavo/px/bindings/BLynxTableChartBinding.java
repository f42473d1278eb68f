/*
 * Table chart binding that qualifies relative history ords with the owning station's name through
 * LynxBindingImpl, so "history:Temp" under station S1 becomes "history:/S1/Temp"; any parent
 * component is accepted.
 */
package com.callavo.px.bindings;

import javax.baja.chart.binding.BTableChartBinding;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLynxTableChartBinding extends BTableChartBinding
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxTableChartBinding.class);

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
