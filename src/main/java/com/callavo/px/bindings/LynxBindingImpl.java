/*
 * Rewrites history ords for the Lynx bindings so a relative history name is qualified by the
 * station that owns the viewed component. getOrd leaves non-history ords alone; getDeviceName
 * finds and caches that station by climbing from the outermost workbench view's current value, and
 * returns a fixed marker text when no view, value or station is found.
 */
package com.callavo.px.bindings;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbView;

public class LynxBindingImpl
{
  public BOrd getOrd(BOrd ord)
  {
    BOrd outOrd = ord;
    
    // Only ords whose text starts with "history" are rewritten; slot and station ords pass
    // straight through.
    if (!ord.encodeToString().startsWith("history"))
    	return ord;

    // relative history ords are prefixed with the owning station's name
    if (!outOrd.isNull() && !TextUtil.replace(outOrd.encodeToString(), "history:", "").startsWith("/"))
      outOrd = BOrd.make(TextUtil.replace(outOrd.encodeToString(), "history:", "history:/"+getDeviceName()+"/"));
    
    // With station S1, "history:Temp" becomes "history:/S1/Temp", while "history:/S1/Temp" is
    // already rooted and comes back unchanged.
    return outOrd;
  }
  
  private String getDeviceName()
  {
    // A station found on an earlier call is cached in parent and reused, even if the view later
    // shows something else.
    if (parent != null)
    {
      if (parent instanceof BStation)
        return ((BStation)parent).getStationName();
      else
        return parent.getName();
    }
    
    if (parent==null)
    {
      BWbView view = getMainView(binding.getWidget());

      // Marker texts end up inside the ord, so "history:Temp" with no view becomes
      // "history:/NOT_UNDER_WBVIEW/Temp".
      if (view == null)
        return "NOT_UNDER_WBVIEW";
      
      if (view.getCurrentValue()==null)
        return "NO_CURRENT_VALUE_ON_VIEW";
      
      if (view.getCurrentValue().isComponent())
        parent = view.getCurrentValue().asComponent();

      // Climbing stops at the first NiagaraStation or BStation ancestor; for a NiagaraStation the
      // component's own name is used.
      while (parent !=null && !parent.getType().is(Sys.getType("niagaraDriver:NiagaraStation")) && !parent.getType().is(BStation.TYPE))
        parent = parent.getParent().asComponent();
    }
    
    if (parent!=null)
    {
      if (parent.getType().is(BStation.TYPE)) {
	parent.lease();
        return ((BStation)parent).getStationName();
      } else
        return parent.getName();
    }
    
    return "NOT_UNDER_DEVICE";
  }

  /**
   * Every BWbView on the path overwrites view, so the outermost one is returned, not the nearest.
   */
  public static BWbView getMainView(BWidget wid)
  {
    BWbView view = null;

    BComplex tmp = wid;
    while (tmp != null)
    {
      if (tmp instanceof BWbView)
      {
        view = (BWbView)tmp;
      }
      tmp = tmp.getParent();
    }
    return view;
  }
  
  public LynxBindingImpl(BBinding binding)
  {
    this.binding = binding;
  }
  
  BComponent parent;
  BBinding binding;
}
