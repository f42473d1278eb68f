package com.callavo.control;

import com.callavo.control.util.Util;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract class for recorders
 * 
 */
public abstract class BAbstractRecorder
  extends BLicensedComponent
  {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.callavo.control.BAbstractRecorder(2979906276)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Property "facets"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>facets</code> property.
   * @see #getFacets
   * @see #setFacets
   */
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);

  /**
   * Get the <code>facets</code> property.
   * This property is shared by all output properties
   * @see #facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the <code>facets</code> property.
   * This property is shared by all output properties
   * @see #facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "weeklyRollover"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>weeklyRollover</code> property.
   * @see #getWeeklyRollover
   * @see #setWeeklyRollover
   */
  public static final Property weeklyRollover = newProperty(0, BWeekday.sunday, null);

  /**
   * Get the <code>weeklyRollover</code> property.
   * @see #weeklyRollover
   */
  public BWeekday getWeeklyRollover() { return (BWeekday)get(weeklyRollover); }

  /**
   * Set the <code>weeklyRollover</code> property.
   * @see #weeklyRollover
   */
  public void setWeeklyRollover(BWeekday v) { set(weeklyRollover, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "monthlyRollover"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>monthlyRollover</code> property.
   * @see #getMonthlyRollover
   * @see #setMonthlyRollover
   */
  public static final Property monthlyRollover = newProperty(0, 1, BFacets.makeInt(1, 28));

  /**
   * Get the <code>monthlyRollover</code> property.
   * @see #monthlyRollover
   */
  public int getMonthlyRollover() { return getInt(monthlyRollover); }

  /**
   * Set the <code>monthlyRollover</code> property.
   * @see #monthlyRollover
   */
  public void setMonthlyRollover(int v) { setInt(monthlyRollover, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "yearlyRollover"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>yearlyRollover</code> property.
   * @see #getYearlyRollover
   * @see #setYearlyRollover
   */
  public static final Property yearlyRollover = newProperty(0, BAbsTime.make(2000, BMonth.january, 1), 
      BFacets.make("fieldEditor", BString.make("lynxKitControl:DayOfYearFE")));

  /**
   * Get the <code>yearlyRollover</code> property.
   * @see #yearlyRollover
   */
  public BAbsTime getYearlyRollover() { return (BAbsTime)get(yearlyRollover); }

  /**
   * Set the <code>yearlyRollover</code> property.
   * @see #yearlyRollover
   */
  public void setYearlyRollover(BAbsTime v) { set(yearlyRollover, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lastDailyCalculation"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>lastDailyCalculation</code> property.
   * @see #getLastDailyCalculation
   * @see #setLastDailyCalculation
   */
  public static final Property lastDailyCalculation = newProperty(5, BAbsTime.now(), null);

  /**
   * Get the <code>lastDailyCalculation</code> property.
   * @see #lastDailyCalculation
   */
  public BAbsTime getLastDailyCalculation() { return (BAbsTime)get(lastDailyCalculation); }

  /**
   * Set the <code>lastDailyCalculation</code> property.
   * @see #lastDailyCalculation
   */
  public void setLastDailyCalculation(BAbsTime v) { set(lastDailyCalculation, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lastWeeklyCalculation"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>lastWeeklyCalculation</code> property.
   * @see #getLastWeeklyCalculation
   * @see #setLastWeeklyCalculation
   */
  public static final Property lastWeeklyCalculation = newProperty(5, BAbsTime.now(), null);

  /**
   * Get the <code>lastWeeklyCalculation</code> property.
   * @see #lastWeeklyCalculation
   */
  public BAbsTime getLastWeeklyCalculation() { return (BAbsTime)get(lastWeeklyCalculation); }

  /**
   * Set the <code>lastWeeklyCalculation</code> property.
   * @see #lastWeeklyCalculation
   */
  public void setLastWeeklyCalculation(BAbsTime v) { set(lastWeeklyCalculation, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lastMonthlyCalculation"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>lastMonthlyCalculation</code> property.
   * @see #getLastMonthlyCalculation
   * @see #setLastMonthlyCalculation
   */
  public static final Property lastMonthlyCalculation = newProperty(5, BAbsTime.now(), null);

  /**
   * Get the <code>lastMonthlyCalculation</code> property.
   * @see #lastMonthlyCalculation
   */
  public BAbsTime getLastMonthlyCalculation() { return (BAbsTime)get(lastMonthlyCalculation); }

  /**
   * Set the <code>lastMonthlyCalculation</code> property.
   * @see #lastMonthlyCalculation
   */
  public void setLastMonthlyCalculation(BAbsTime v) { set(lastMonthlyCalculation, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lastYearlyCalculation"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>lastYearlyCalculation</code> property.
   * @see #getLastYearlyCalculation
   * @see #setLastYearlyCalculation
   */
  public static final Property lastYearlyCalculation = newProperty(5, BAbsTime.now(), null);

  /**
   * Get the <code>lastYearlyCalculation</code> property.
   * @see #lastYearlyCalculation
   */
  public BAbsTime getLastYearlyCalculation() { return (BAbsTime)get(lastYearlyCalculation); }

  /**
   * Set the <code>lastYearlyCalculation</code> property.
   * @see #lastYearlyCalculation
   */
  public void setLastYearlyCalculation(BAbsTime v) { set(lastYearlyCalculation, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "calculate"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>calculate</code> action.
   * @see #calculate()
   */
  public static final Action calculate = newAction(4, null);

  /**
   * Invoke the <code>calculate</code> action.
   * @see #calculate
   */
  public void calculate() { invoke(calculate, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "activateHistories"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>activateHistories</code> action.
   * Activate all extended histories in station
   * @see #activateHistories()
   */
  public static final Action activateHistories = newAction(16, null);

  /** Invoke the <code>activateHistories</code> action. */
  public void activateHistories() { invoke(activateHistories, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "deactivateHistories"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>deactivateHistories</code> action.
   * Deactivate all extended histories in station
   * @see #deactivateHistories()
   */
  public static final Action deactivateHistories = newAction(16, null);

  /** Invoke the <code>deactivateHistories</code> action. */
  public void deactivateHistories() { invoke(deactivateHistories, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /** Return the static Type instance. */
  public static final Type TYPE = Sys.loadType(BAbstractRecorder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /////////////////////////////////////////////////////////////////
  // Methods
  /////////////////////////////////////////////////////////////////

	abstract public BValue getIn();

	@Override
	abstract public void added(Property prop, Context cx);

	@Override
	public void changed(Property prop, Context cx)
	{
		// Changes made before the component is running are ignored. This includes edits while the
		// station loads.
		if (!isRunning())
			return;

		// When a last-calculation time is cleared to null while running, it is reset to now. The
		// second set call fires changed again, but the value is no longer null, so the chain stops
		// after one round.
		if (prop == lastDailyCalculation
			&& getLastDailyCalculation().equals(BAbsTime.NULL))
			setLastDailyCalculation(BAbsTime.now());

		else if (prop == lastWeeklyCalculation
			&& getLastWeeklyCalculation().equals(BAbsTime.NULL))
			setLastWeeklyCalculation(BAbsTime.now());

		else if (prop == lastMonthlyCalculation
			&& getLastMonthlyCalculation().equals(BAbsTime.NULL))
			setLastMonthlyCalculation(BAbsTime.now());

		else if (prop == lastYearlyCalculation
			&& getLastYearlyCalculation().equals(BAbsTime.NULL))
			setLastYearlyCalculation(BAbsTime.now());

		else if (prop == getInProp()) {
			// Every input change refreshes all four running totals in the order today, week,
			// month, year. Subclasses may rely on this order.
			doSetToday(getIn());
			doSetWeekToDate(getIn());
			doSetMonthToDate(getIn());
			doSetYearToDate(getIn());
		}
	}

	@Override
	public void started()
	{
		super.started();
		// An unlicensed component skips both the catch-up calculation and the midnight schedule,
		// so its outputs never roll over.
		if (!isRunning() || !isLicensed())
			return;

		// The last daily calculation being before today's midnight means a midnight passed while
		// the station was down. The missed calculation is run once now, before periodic scheduling
		// starts.
		if (getLastDailyCalculation().isBefore(BAbsTime.make(BAbsTime.now(), BTime.MIDNIGHT)))
			doCalculate();

		// Scheduling comes after the catch-up so the next run still lands on the coming midnight.
		schedule();
	}

	@Override
	public BFacets getSlotFacets(Slot slot)
	{
		// All output slots share the facets property
		if (slot == getTodayProp() || slot == getYesterdayProp()
			|| slot == getWeekToDateProp() || slot == getLastWeekProp()
			|| slot == getMonthToDateProp() || slot == getLastMonthProp()
			|| slot == getYearToDateProp() || slot == getLastYearProp())
			return getFacets();

		// Slots other than the eight outputs keep their own facets.
		return super.getSlotFacets(slot);
	}

	@Override
	public void clockChanged(BRelTime shift)
	{
		if (!isRunning())
			return;

		// Only reschedules when the last daily calculation is on another date and later than the
		// new clock time. That happens when the clock is moved back past it. A forward shift
		// leaves the existing ticket alone.
		if (!getLastDailyCalculation().dateEquals(BAbsTime.now()) && getLastDailyCalculation().isAfter(BAbsTime.now()))
			schedule();
	}

	/**
	 * Schedule a daily calculation at midnight.
	 */
	private void schedule()
	{
		// Any live ticket is cancelled first, so at most one periodic calculation is ever pending.
		if (schedule != null && !schedule.isExpired())
			schedule.cancel();

		// The first run is at the next midnight, then every 24 hours, invoking the calculate
		// action. For example, started at 15:00, the first run is at 00:00 the next day and the
		// following one 24 hours later.
		schedule = Clock.schedulePeriodically(this,
											  BAbsTime.make(BAbsTime.now().nextDay(), BTime.MIDNIGHT), BRelTime.makeHours(24), calculate, null);
	}

	/**
	 * Do the calculations for the component
	 */
	abstract public void doCalculate();

	/**
	 * Set the today property with the appropriate value for the current day
	 *
	 * @param value current input value
	 */
	abstract public void doSetToday(BValue value);

	/**
	 * Set the weekToDate property with the appropriate value for the current
	 * week
	 *
	 * @param value current input value
	 */
	abstract public void doSetWeekToDate(BValue value);

	/**
	 * Set the monthToDate property with the appropriate value for the current
	 * month
	 *
	 * @param value current input value
	 */
	abstract public void doSetMonthToDate(BValue value);

	/**
	 * Set the yearToDate property with the appropriate value for the current
	 * year
	 *
	 * @param value current input value
	 */
	abstract public void doSetYearToDate(BValue value);

	/**
	 * Get the in property of the recorder.
	 *
	 * @return in property
	 */
	abstract public Property getInProp();

	/**
	 * Get the today property of the recorder.
	 *
	 * @return get today property
	 */
	abstract public Property getTodayProp();

	/**
	 * Get the yesterday property of the recorder.
	 *
	 * @return yesterday property
	 */
	abstract public Property getYesterdayProp();

	/**
	 * Get the weekToDate property of the recorder.
	 *
	 * @return weekToDate property
	 */
	abstract public Property getWeekToDateProp();

	/**
	 * Get the lastWeek property of the recorder.
	 *
	 * @return lastWeek property
	 */
	abstract public Property getLastWeekProp();

	/**
	 * Get the monthToDate property of the recorder.
	 *
	 * @return monthToDate property
	 */
	abstract public Property getMonthToDateProp();

	/**
	 * Get the lastMonth property of the recorder.
	 *
	 * @return lastMonth property
	 */
	abstract public Property getLastMonthProp();

	/**
	 * Get the yearToDate property of the recorder.
	 *
	 * @return yearToDate property
	 */
	abstract public Property getYearToDateProp();

	/**
	 * Get the the lastYear property of the recorder.
	 *
	 * @return lastYear property
	 */
	abstract public Property getLastYearProp();

	public void doActivateHistories() {
		updateHistories(true);
	}

	public void doDeactivateHistories() {
		updateHistories(false);
	}

	/**
	 * Does nothing unless running. The license is checked only once started, so calls during
	 * startup skip the check.
	 */
	private void updateHistories(boolean flag) {
		if (! isRunning()) return;
		if (   isStarted() && !checkLicense())
			return;


		BObject[] histories = getHistories();
		for (int i = 0; i < histories.length; i++) {
			BComplex tmp;
			// Only entries with an "enabled" slot holding a BBoolean are changed; anything else in
			// the query result is skipped.
			if (   histories[i] instanceof BComplex
				&& (tmp=(BComplex) histories[i]).get("enabled")!=null
				&& tmp.get("enabled") instanceof BBoolean) {

				// Sets the same flag on every matching history extension in the station, not just
				// those under this component.
				tmp.set("enabled", BBoolean.make(flag));
			}
		}
	}

	BObject[] getHistories() {
		BObject[] histories = new BObject[0];
		// The BQL query is resolved from the station root and lists every HistoryExt in the station.
		BOrd bqlOrd = BOrd.make("slot:/|bql:select slotPath from history:HistoryExt");
		BITable result = (BITable) bqlOrd.resolve(this).get();
		Cursor c = result.cursor();
		while (c.next())
			histories = (BObject[]) ArrayUtil.addOne(histories, c.get());
		// Returns an empty array when no history extensions are found, never null.
		return histories;
	}

	/**
	 * Gets the Pulse icon.
	 *
	 * @return the Pulse icon to display in BConsole
	 */
	@Override
	public BIcon getIcon() {
		// use pulse history icon if running and histories are present
		if (isRunning() && getHistories().length > 0)
			return iconHist;

		// otherwise use the configured icon, falling back to the pulse icon
		BIcon i = Util.getIcon(this);
		// A null configured icon falls back to the plain pulse icon. The history icon is used only
		// while running with at least one extension present.
		if (i.isNull())
			return icon;
		return i;
	}

	private static final BIcon icon = BIcon.make(Util.lex.getText("pulse.icon"));
	private static final BIcon iconHist = BIcon.make(Util.lex.getText("pulseHist.icon"));



	///////////////////////////////////////////////////////////
	// Attributes
	///////////////////////////////////////////////////////////
	private Clock.Ticket schedule;

}
