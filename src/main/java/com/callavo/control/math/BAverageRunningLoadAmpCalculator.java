package com.callavo.control.math;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Calculates the average Running Load Amperage for the past day and month
 */

public class BAverageRunningLoadAmpCalculator
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public double getAverageRunningLoadAmpsToday() { return getDouble(averageRunningLoadAmpsToday); }
  public void setAverageRunningLoadAmpsToday(double v) { setDouble(averageRunningLoadAmpsToday, v, null); }
  /** Slot for the <code>averageRunningLoadAmpsToday</code> property. */
  public static final Property averageRunningLoadAmpsToday = newProperty(0, 0.0, null);
  
  public double getAverageRunningLoadAmpsYesterday() { return getDouble(averageRunningLoadAmpsYesterday); }
  public void setAverageRunningLoadAmpsYesterday(double v) { setDouble(averageRunningLoadAmpsYesterday, v, null); }
  /** Slot for the <code>averageRunningLoadAmpsYesterday</code> property. */
  public static final Property averageRunningLoadAmpsYesterday = newProperty(0, 0.0, null); 
  
  public double getAverageRunningLoadAmpsThisMonth() { return getDouble(averageRunningLoadAmpsThisMonth); }
  public void setAverageRunningLoadAmpsThisMonth(double v) { setDouble(averageRunningLoadAmpsThisMonth, v, null); }
  /** Slot for the <code>averageRunningLoadAmpsThisMonth</code> property. */
  public static final Property averageRunningLoadAmpsThisMonth = newProperty(0, 0.0, null);
  
  public double getAverageRunningLoadAmpsLastMonth() { return getDouble(averageRunningLoadAmpsLastMonth); }
  public void setAverageRunningLoadAmpsLastMonth(double v) { setDouble(averageRunningLoadAmpsLastMonth, v, null); }
  /** Slot for the <code>averageRunningLoadAmpsLastMonth</code> property. */
  public static final Property averageRunningLoadAmpsLastMonth = newProperty(0, 0.0, null);
  
  public BStatusBoolean getInputRunning() { return (BStatusBoolean) get(inputRunning); }
  public void setInputRunning(BStatusBoolean v) { set(inputRunning, v, null); }
  /** Slot for the <code>inputRunning</code> property. */
  public static final Property inputRunning = newProperty(0, new BStatusBoolean(false, BStatus.ok), null);
  
  public BStatusNumeric getInputRunningLoadAmps() { return (BStatusNumeric) get(inputRunningLoadAmps); }
  public void setInputRunningLoadAmps(BStatusNumeric v) { set(inputRunningLoadAmps, v, null); }
  /** Slot for the <code>inputRunningLoadAmps</code> property. */
  public static final Property inputRunningLoadAmps = newProperty(0, new BStatusNumeric(0, BStatus.ok), null);
  
  /** Time the last calculation was performed. */
  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
  public void setLastUpdate(BAbsTime lastTime) { set(lastUpdate, lastTime, null); }
  public static final Property lastUpdate = newProperty(1, BAbsTime.DEFAULT, null);

  public int getSamplesToday() { return getInt(samplesToday); }
  public void setSamplesToday(int v) { setInt(samplesToday, v, null); }
  /** The number of samples so far today (reset every day) */
  public static final Property samplesToday = newProperty(0,0,null);
  
  public int getSamplesMonth() { return getInt(samplesMonth); }
  public void setSamplesMonth(int v) { setInt(samplesMonth, v, null); }
  /** The number of samples so far this month (reset every month) */
  public static final Property samplesMonth = newProperty(0,0,null);
  
  /** The total accumulated scalar so far this month */
  public double getTotalMonth() { return getDouble(totalMonth); }
  public void setTotalMonth(double v) { setDouble(totalMonth, v, null); }
  public static final Property totalMonth = newProperty(0,0.0,null);
  
  /** The total accumulated scalar so far today */
  public double getTotalToday() { return getDouble(totalToday); }
  public void setTotalToday(double v) { setDouble(totalToday, v, null); }
  public static final Property totalToday = newProperty(0,0.0,null);

  public boolean getIgnoreNan() { return getBoolean(ignoreNan); }
  public void setIgnoreNan(boolean v) { setBoolean(ignoreNan, v, null); }
  /** Slot for the <code>ignoreNan</code> property. */
  public static final Property ignoreNan = newProperty(512, false, null);

  public boolean getIgnoreInf() { return getBoolean(ignoreInf); }
  public void setIgnoreInf(boolean v) { setBoolean(ignoreInf, v, null); }
  /** Slot for the <code>ignoreInf</code> property. */
  public static final Property ignoreInf = newProperty(512, false, null);

  
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

  public void update() { invoke(update, null, null); }
  /** Slot for the <code>update</code> action. */
  public static final Action update = newAction(0, null);

  public void minuteUpdate() { invoke(minuteUpdate, null, null); }
  /** Slot for the <code>minuteUpdate</code> action. */
  public static final Action minuteUpdate = newAction(0, null);
  
  /**
   * Resets the daily totals
   */
  public void resetToday() { invoke(resetToday, null, null); }
  /** Slot for the <code>resetToday</code> action. */
  public static final Action resetToday = newAction(0, null);
  
  /**
   * Resets the monthly totals
   */
  public void resetMonth() { invoke(resetMonth, null, null); }
  /** Slot for the <code>resetMonth</code> action. */
  public static final Action resetMonth = newAction(0, null);

  /**
   * Resets the daily and monthly past totals
   */
  public void resetPastTotals() { invoke(resetPastTotals, null, null); }
  /** Slot for the <code>resetPastTotals</code> action. */
  public static final Action resetPastTotals = newAction(0, null);
  
  /**
   * Resets the month, today, and past totals
   */
  public void resetAll() { invoke(resetAll, null, null); }
  /** Slot for the <code>resetAll</code> action. */
  public static final Action resetAll = newAction(0, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BAverageRunningLoadAmpCalculator.class);
  /**
   * Ticket for the midnight rollover; kept so a new schedule cancels the pending one.
   */
  Clock.Ticket ticket;
  /**
   * Ticket for the per-minute sampling while running; null until the first schedule.
   */
  Clock.Ticket minTicket;
  
  /**
   * when property is changed
   */
  public void changed (Property property, Context context) {
    
    //Sample every minute while running; cancel the minutely update when we stop running.
    if (property == inputRunning) {
      // A change that leaves inputRunning true, such as a status change, keeps the pending minute
      // update, so repeated writes do not delay sampling.
      if (getInputRunning().getBoolean()) {
    	  if (minTicket == null || minTicket.isExpired()) scheduleNextMinuteUpdate();
      }
      else if (minTicket != null) {        
    	  minTicket.cancel();
      }
    }
  }
  
  /**
   * When component started
   */
  public void started() throws Exception {
    // Running the rollover on start catches a day or month change that passed while stopped and
    // schedules the next midnight update.
    doUpdate();
    if (getInputRunning().getBoolean()) {
      scheduleNextMinuteUpdate();
    }
  }
  
  /**
   * schedule the next daily update
   */
  public void scheduleNextUpdate() {
    if (ticket != null) ticket.cancel();
    ticket = Clock.schedule(this, BAbsTime.now().nextDay().timeOfDay(0, 0, 0, 0), update, null);
  }
  
  /**
   * perform daily update
   */
  public void doUpdate() {
    // Only the day-of-month is compared, so a restart on the same day number in a later month does
    // not roll the daily values.
    if (getLastUpdate().getDay() != BAbsTime.now().getDay()) {
      //Update yesterday's current value, and current value
      setAverageRunningLoadAmpsYesterday(getAverageRunningLoadAmpsToday());
      
      //If we are currently on, the current reading counts as the first sample
      if (getInputRunning().getBoolean()) {
        // When already running at rollover, the current amps becomes the single first sample of
        // the new day.
        setAverageRunningLoadAmpsToday(getInputRunningLoadAmps().getNumeric());
        setSamplesToday(1);
        setTotalToday(getInputRunningLoadAmps().getNumeric());
	  }
      else {
        setAverageRunningLoadAmpsToday(0);
        setSamplesToday(0);
        setTotalToday(0);
	  }
    }
    // Only the month field is compared, so the same month in a later year does not roll the
    // monthly values.
    if (getLastUpdate().getMonth() != BAbsTime.now().getMonth()) {
      setAverageRunningLoadAmpsLastMonth(getAverageRunningLoadAmpsThisMonth());
      
      if (getInputRunning().getBoolean()) {
        setAverageRunningLoadAmpsThisMonth(getInputRunningLoadAmps().getNumeric());
        setSamplesMonth(1);
        setTotalMonth(getInputRunningLoadAmps().getNumeric());
      }
      else {
        setAverageRunningLoadAmpsThisMonth(0);
        setSamplesMonth(0);
        setTotalMonth(0);
	  }
	  
    }

    // lastUpdate is stamped after the comparisons above so they see the previous run's time.
    setLastUpdate(BAbsTime.now());
    scheduleNextUpdate();
  }
  
  /**
   * Minute update action
   */
  public void doMinuteUpdate() {
	  double value = getInputRunningLoadAmps().getNumeric();
	  
	  // A skipped NaN or infinite sample changes neither count nor total, so the averages stay as
	  // they were.
	  if ((Double.isNaN(value) && getIgnoreNan()) || (Double.isInfinite(value) && getIgnoreInf())) {
		  //Do nothing
	  }
	  else {// otherwise...
		  setSamplesToday(getSamplesToday() + 1);
		  setSamplesMonth(getSamplesMonth() + 1);
		  // Example: totals of 10 and 20 over two samples, then a sample of 30, give a daily
		  // average of 60 / 3 = 20.
		  setTotalToday(getTotalToday() + getInputRunningLoadAmps().getNumeric());
		  setTotalMonth(getTotalMonth() + getInputRunningLoadAmps().getNumeric());
		  setAverageRunningLoadAmpsToday(getTotalToday() / getSamplesToday());
		  setAverageRunningLoadAmpsThisMonth(getTotalMonth() / getSamplesMonth());
	  }
	  // Rescheduling here keeps sampling every minute regardless of inputRunning; only a change to
	  // false cancels the ticket.
	  scheduleNextMinuteUpdate();
  }
  
  /**
   * Helper for scheduling
   */
  private void scheduleNextMinuteUpdate() {
    // Cancelling first keeps at most one pending minute update.
    if (minTicket != null) { minTicket.cancel(); }
    minTicket = Clock.schedule(this, BRelTime.makeMinutes(1), minuteUpdate, null);
  }
  
  /**
   * Reset month and past totals and totals today
   */
  public void doResetAll() {
    // Each reset sets its own group to zero, so the order of these three calls does not change the
    // result.
    doResetMonth();
    doResetToday();
    doResetPastTotals();
  }

  /**
   * reset today's values
   */
  public void doResetToday() { 
	  setAverageRunningLoadAmpsToday(0);
	  setSamplesToday(0);
	  setTotalToday(0);
  }
  
  /**
   * reset month values
   */
  public void doResetMonth() { 
	  setAverageRunningLoadAmpsThisMonth(0);
	  setSamplesMonth(0);
	  setTotalMonth(0);
  }

  /**
   * reset yesterday and last month values
   */
  public void doResetPastTotals() { 
	  setAverageRunningLoadAmpsLastMonth(0);
	  setAverageRunningLoadAmpsYesterday(0);
  }
  
}
