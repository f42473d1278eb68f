/*
 * Rewrites the ORD bound to a history-table widget so that it asks for a rollup of history over
 * the time range set by a chart parameter selector beside the widget in the same parent. getOrd
 * picks a rollup interval from the selector's range. It then appends the range's ORD parameters, a
 * HistoryRollup call with that interval and a BQL select of timestamp, endTimestamp, min, max and
 * avg. ORDs not already rooted with "/" after "history:" get the device name inserted, found by
 * getDeviceName. When the widget is not a history table or no selector is found, the ORD is
 * returned unchanged.
 */
package com.callavo.px.bindings;

import com.callavo.px.BHistoryTable;
import com.callavo.px.BLynxChartParameterSelector;
import com.tridium.bql.util.BDynamicTimeRange;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbView;

public class LynxParameterTableBindingImpl
{
  
  public LynxParameterTableBindingImpl(BLynxParameterTableBinding binding)
  {
	this.binding = binding;
  }
  
  public BOrd getOrd(BOrd previousValue)
  {
	if (binding.getWidget() instanceof BHistoryTable)
	{
	  BComponent parent = (BComponent) binding.getWidget().getParent();
	  
	  BLynxChartParameterSelector temp = null;
	  if (parent != null)
	  {
		BComponent[] kids = (BComponent[]) parent.getChildren(BComponent.class);
		
		// If the parent holds several selectors, the last one in child order wins.
		for (int i = 0; i < kids.length; ++i)
		{
		  if (kids[i] instanceof BLynxChartParameterSelector)
		  {
			temp = (BLynxChartParameterSelector) kids[i];
		  }
		}
	  }
	  
	  long timeLength = 86400000L;
	  if (temp != null)
	  {
		// Named ranges map to fixed intervals in milliseconds: 600000 is 10 minutes, 900000 is 15
		// minutes, 3600000 is one hour, 1800000 is 30 minutes, 300000 is 5 minutes and 86400000 is
		// one day.
		if (temp.getRange().equals(BDynamicTimeRange.LAST_24_HOURS))
		{
		  timeLength = 600000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.LAST_7_DAYS))
		{
		  timeLength = 900000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.LAST_MONTH))
		{
		  timeLength = 3600000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.LAST_WEEK))
		{
		  timeLength = 900000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.LAST_WEEK))
		{
		  timeLength = 900000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.LAST_YEAR))
		{
		  timeLength = 86400000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.MONTH_TO_DATE))
		{
		  timeLength = 1800000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.TODAY))
		{
		  timeLength = 300000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.WEEK_TO_DATE))
		{
		  timeLength = 600000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.YEAR_TO_DATE))
		{
		  timeLength = 86400000L;
		}
		else if (temp.getRange().equals(BDynamicTimeRange.YESTERDAY))
		{
		  timeLength = 300000L;
		}
		else
		{
		  // Any other range is sized from its fixed start and end times instead.
		  BAbsTime startTime = temp.getRange().getFixedStartTime();
		  BAbsTime endTime = temp.getRange().getFixedEndTime();
		  
		  // abs() below makes the order of start and end irrelevant.
		  BRelTime deltaTime = startTime.delta(endTime);
		  
		  timeLength = 300000L;
		  // Spans over 30 days (2592000000 ms) roll up daily, spans over one day roll up every 15
		  // minutes, and shorter ones every 5 minutes; a 3-day span of 259200000 ms gives 900000.
		  if (deltaTime.abs().getMillis() > 2592000000L)
		  {
			timeLength = 86400000L;
		  }
		  else if (deltaTime.abs().getMillis() > 86400000L)
		  {
			timeLength = 900000L;
		  }
		}
	  }
	  else
	  {
		return previousValue;
	  }
	  
	  // A null ORD, or one whose path after "history:" already starts with "/", is taken as is,
	  // with no device name added.
	  if ((previousValue.isNull()) || (TextUtil.replace(previousValue.encodeToString(), "history:", "").startsWith("/"))) 
	  {
		String ord = previousValue.encodeToString();
		
		// With a 15-minute interval the result ends in
		// "|bql:historyFunc:HistoryRollup.rollup(baja:RelTime '900000')|bql:select timestamp,
		// endTimestamp, min, max, avg".
		ord = ord + "?" + temp.getRange().toOrdParams() + "|bql:historyFunc:HistoryRollup.rollup(baja:RelTime '" + timeLength + "')" + "|bql:select timestamp, endTimestamp, min, max, avg";
		
		previousValue = BOrd.make(ord);
		
		return previousValue;
	  }
	  else
	  {
		// "history:" becomes "history:/<device>/", so "history:Temp" under device AHU1 becomes
		// "history:/AHU1/Temp".
		String ord = TextUtil.replace(previousValue.encodeToString(), "history:", new StringBuilder().append("history:/").append(getDeviceName()).append("/").toString());
		
		ord = ord + "?" + temp.getRange().toOrdParams() + "|bql:historyFunc:HistoryRollup.rollup(baja:RelTime '" + timeLength + "')" + "|bql:select timestamp, endTimestamp, min, max, avg";
		
		previousValue = BOrd.make(ord);
		
		return previousValue;
	  }
	}
	else
	{
	  return previousValue;			
	}
  }
  
  /**
   * Returns a marker string instead of a name when no view, no current value or no enclosing
   * device is found.
   */
  private String getDeviceName()
  {
	// Once a device has been found it is reused on later calls without searching again.
	if (this.parent != null)
	{
	  return parent.getName();
	}
	
	BWbView view = getMainView(this.binding.getWidget());
	
	if (view == null)
	{
	  return "NOT_UNDER_WBVIEW";
	}
	
	if (view.getCurrentValue() == null)
	{
	  return "NO_CURRENT_VALUE_ON_VIEW";
	}

	if (view.getCurrentValue().isComponent())
	{
	  // Only a component current value starts the upward search; otherwise parent stays null and
	  // the marker for no device is returned.
	  this.parent = view.getCurrentValue().asComponent();
	}	

	// Walks up to the nearest ancestor, or the value itself, whose type is driver:Device.
	while ((parent != null) && (!parent.getType().is(Sys.getType("driver:Device"))))
	{
	  parent = (parent.getParent() != null) ? parent.getParent().asComponent() : null;
	}		

	if (parent != null)
	{
	  return parent.getName();
	}
	
	return "NOT_UNDER_DEVICE";
  }
  
  /**
   * The loop runs on to the root, so the outermost BWbView enclosing the widget is returned, or
   * null if there is none.
   */
  public static BWbView getMainView(BWidget from)
  {
	BWbView result = null;	
	
	for (BComplex current = from; current != null; current = current.getParent())
	{
	  if (current instanceof BWbView)
	  {
		result = (BWbView) current;								 
	  }
	}
	
	return result;
  }
  
  /**
   * Holds the device component once found; getDeviceName also uses it as the cursor for its upward
   * walk.
   */
  BComponent parent;
  BLynxParameterTableBinding binding;
}
