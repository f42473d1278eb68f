package com.callavo.control.fieldeditor;

import java.time.YearMonth;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits the month and day of a BAbsTime, such as a yearly rollover date, as a month and a day of
 * the month. The year and time of day of the loaded value are kept.
 */
public class BDayOfYearFE extends BWbFieldEditor
{
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BDayOfYearFE.class);
	
	public BDayOfYearFE()
	{
		BGridPane grid = new BGridPane(2);
		
		// Until a value is loaded, the month shows January and the day shows 1.
		grid.add(null, month = BWbFieldEditor.makeFor(BMonth.january));
		
		// The facets hold the day to 1 through 31 for every month; the month's own length is
		// applied only on save.
		grid.add(null, day = BWbFieldEditor.makeFor(BInteger.make(1), dayFacets));
		
		setContent(grid);
		
    // A change in either sub-editor marks this editor modified.
    linkTo(month, BWbPlugin.setModified, setModified);
    linkTo(day, BWbPlugin.setModified, setModified);
	}
	
	/**
	 * Non-BAbsTime values are ignored, leaving the widgets as they were.
	 */
	public void doLoadValue(BObject value, Context cx)
	{
		if (!(value instanceof BAbsTime)) return;
		
		BAbsTime date = (BAbsTime)value;
		
		month.loadValue(date.getMonth());
		day.loadValue(BInteger.make(date.getDay()), dayFacets);
	}
	
	/**
	 * A day past the end of the month, in the loaded value's year, is brought back to the month's
	 * last day. Example: February and 31 in 2000 gives February 29.
	 */
	public BObject doSaveValue(BObject value, Context cx)
	throws Exception
	{
		// Saving needs the current value to be a BAbsTime, since its year, time of day and time
		// zone carry over into the result.
		BAbsTime date = (BAbsTime)value;
		
		BMonth m = (BMonth)month.saveValue();
		int d = ((BInteger)day.saveValue()).getInt();
		
		// The loaded year decides February, so February 29 is saved as February 28 in 2001.
		int last = YearMonth.of(date.getYear(), m.getMonthOfYear()).lengthOfMonth();
		if (d > last) d = last;
		
		return BAbsTime.make(date.getYear(), m, d, date.getHour(), date.getMinute(), date.getSecond(),
		                     date.getMillisecond(), date.getTimeZone());
	}
	
	private static final BFacets dayFacets = BFacets.make(new String[] { "min", "max" },
	                                                      new BInteger[] { BInteger.make(1), BInteger.make(31) });
	
	private BWbFieldEditor month, day;
}
