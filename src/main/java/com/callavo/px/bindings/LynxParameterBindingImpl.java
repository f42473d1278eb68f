/*
 * Rewrites a history chart's ord and syncs its time range with a sibling parameter selector.
 * getOrd acts only when the bound widget is a BLynxHistoryChart: it copies the selector's range to
 * the chart, then prefixes a relative history name with the enclosing device's name, which
 * getDeviceName finds by climbing from the outermost workbench view's current value and caches.
 */
package com.callavo.px.bindings;

import com.callavo.px.BLynxChartParameterSelector;
import com.callavo.px.BLynxHistoryChart;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbView;

public class LynxParameterBindingImpl
{
  public BOrd getOrd(BOrd ord)
  {
    // For any other widget the ord comes back unchanged and no time range is touched.
    if (binding.getWidget() instanceof BLynxHistoryChart)
    {
      BComponent parent = (BComponent)binding.getWidget().getParent();
      BLynxHistoryChart chart = (BLynxHistoryChart)binding.getWidget();
      BLynxChartParameterSelector selector = null;

      if (parent != null)
      {
        // All child components of the chart's parent are scanned, so with several selectors the
        // last one wins.
        BComponent[] kids = parent.getChildren(BComponent.class);
        for (int i = 0; i < kids.length; i++)
        {
          if (kids[i] instanceof BLynxChartParameterSelector)
            selector = (BLynxChartParameterSelector)kids[i];
        }
      }

      // This runs on every getOrd call, so the chart's default range is reset from the selector
      // each time the ord is read.
      if (selector != null)
        chart.setDefaultTimeRange(selector.getRange());
            
      // Non-history ords fall through: for "slot:/a" no "history:" is found, so the text is
      // unchanged, while "history:Temp" under device Dev1 becomes "history:/Dev1/Temp".
      if (!ord.isNull() && !TextUtil.replace(ord.encodeToString(), "history:", "").startsWith("/"))
        ord = BOrd.make(TextUtil.replace(ord.encodeToString(), "history:", "history:/"+getDeviceName()+"/"));
    }
    
    return ord;
  }
  
  private String getDeviceName()
  {
    // A cached device is reused on later calls; unlike LynxBindingImpl there is no station-name
    // case, only the component name.
    if (parent != null)
    {
      return parent.getName();
    }
    
    if (parent==null)
    {
      BWbView view = getMainView(binding.getWidget());

      if (view == null)
        return "NOT_UNDER_WBVIEW";
      
      if (view.getCurrentValue()==null)
        return "NO_CURRENT_VALUE_ON_VIEW";
      
      if (view.getCurrentValue().isComponent())
        parent = view.getCurrentValue().asComponent();

      // Climbs to the first driver:Device ancestor, stopping with null at the root, which leads to
      // the NOT_UNDER_DEVICE marker.
      while (parent !=null && !parent.getType().is(Sys.getType("driver:Device")))
        parent = parent.getParent() != null ? parent.getParent().asComponent() : null;
    }
    
    if (parent!=null)
      return parent.getName();
    
    return "NOT_UNDER_DEVICE";
  }

  /**
   * Same outermost-view walk as LynxBindingImpl.getMainView: each BWbView on the path overwrites
   * the last.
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
  
  public LynxParameterBindingImpl(BLynxParameterChartBinding binding)
  {
    this.binding = binding;
  }
  
  BComponent parent;
  BLynxParameterChartBinding binding;
}
