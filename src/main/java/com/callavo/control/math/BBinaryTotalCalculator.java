package com.callavo.control.math;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Calculates binary true/false totals and processes in/out
 */

public class BBinaryTotalCalculator
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public double getTotalToday() { return getDouble(totalToday); }
  public void setTotalToday(double v) { setDouble(totalToday, v, null); }
  /** Slot for the <code>totalToday</code> property. */
  public static final Property totalToday = newProperty(0, 0.0, null);
  
  public double getTotalYesterday() { return getDouble(totalYesterday); }
  public void setTotalYesterday(double v) { setDouble(totalYesterday, v, null); }
  /** Slot for the <code>totalYesterday</code> property. */
  public static final Property totalYesterday = newProperty(0, 0.0, null); 
  
  public double getTotalThisMonth() { return getDouble(totalThisMonth); }
  public void setTotalThisMonth(double v) { setDouble(totalThisMonth, v, null); }
  /** Slot for the <code>totalThisMonth</code> property. */
  public static final Property totalThisMonth = newProperty(0, 0.0, null);
  
  public double getTotalLastMonth() { return getDouble(totalLastMonth); }
  public void setTotalLastMonth(double v) { setDouble(totalLastMonth, v, null); }
  /** Slot for the <code>totalLastMonth</code> property. */
  public static final Property totalLastMonth = newProperty(0, 0.0, null);
  
  public BStatusBoolean getInput() { return (BStatusBoolean) get(input); }
  public void setInput(BStatusBoolean v) { set(input, v, null); }
  public static final Property input = newProperty(0, new BStatusBoolean(false, BStatus.ok), null);

  /**
   * true to add on positive input edges only. False to add on negative input edges only.
   */
  public boolean getEdgeTrigger() { return getBoolean(edgeTrigger); }
  public void setEdgeTrigger(boolean v) { setBoolean(edgeTrigger, v, null); }
  public static final Property edgeTrigger = newProperty(0, true, null);

  /**
   * True if counts up. False if counts down.
   */
  public boolean getDirection() { return getBoolean(direction); }
  public void setDirection(boolean v) { setBoolean(direction, v, null); }
  public static final Property direction = newProperty(0, true, null);
  
  /** Time the last calculation was performed. */
  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }
  public void setLastUpdate(BAbsTime lastTime) { set(lastUpdate, lastTime, null); }
  public static final Property lastUpdate = newProperty(1, BAbsTime.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

  public void update() { invoke(update, null, null); }
  /** Slot for the <code>update</code> action. */
  public static final Action update = newAction(0, null);
  
  public void reset() { invoke(reset, null, null); }
  /** Slot for the <code>reset</code> action. */
  public static final Action reset = newAction(4, null);
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BBinaryTotalCalculator.class);
  /**
   * Ticket for the midnight rollover; replaced each time scheduleNextUpdate runs.
   */
  Clock.Ticket ticket;
  private boolean lastInput;
  
  /**
   * Listens for input edges to count the totals up or down
   */
  public void changed (Property property, Context context) {
    if (property == input) {
      // Counts only a change of the input value to edgeTrigger; a write that repeats the same
      // value, or changes only the status, is no edge.
      boolean last = lastInput;
      lastInput = getInput().getBoolean();
      if (last != lastInput && getEdgeTrigger() == lastInput) {
        if (getDirection()) {
          // Counting up adds one to both the daily and monthly totals, so this month always
          // includes today's count.
          setTotalToday(getTotalToday() + 1);
          setTotalThisMonth(getTotalThisMonth() + 1);
        }
        else {
          // Counting down subtracts, so totals can go below zero.
          setTotalThisMonth(getTotalThisMonth() - 1);
          setTotalToday(getTotalToday() - 1);          
        }
      }
    }
  }
  
  /**
   * Starts the component
   */
  public void started() throws Exception {
    lastInput = getInput().getBoolean();
    doUpdate();
  }
  
  /**
   * schedules the next update
   */
  public void scheduleNextUpdate() {
    if (ticket != null) ticket.cancel();
    ticket = Clock.schedule(this, BAbsTime.now().nextDay().timeOfDay(0, 0, 0, 0), update, null);
  }
  
  public void doUpdate() {
    // Day-of-year is compared, so a restart on the same day-of-year in a later year does not roll
    // the daily total.
    if (getLastUpdate().getDayOfYear() != BAbsTime.now().getDayOfYear()) {
      //Update yesterday's current value, and current value
      setTotalYesterday(getTotalToday());
      setTotalToday(0);
    }
    // Only the month field is compared, so a restart in the same month of a later year does not
    // roll the monthly total.
    if (getLastUpdate().getMonth() != BAbsTime.now().getMonth()) {
      setTotalLastMonth(getTotalThisMonth());
      setTotalThisMonth(0);
	}
    // lastUpdate is stamped after scheduling; the comparisons above have already used its previous
    // value.
    scheduleNextUpdate();
    setLastUpdate(BAbsTime.now());
  }
  
  /**
   * Clears current and past totals together; lastUpdate is kept, so the next rollover still
   * compares against it.
   */
  public void doReset() {
	setTotalToday(0);
    setTotalYesterday(0);
    setTotalLastMonth(0);
    setTotalThisMonth(0);
  }
  
}
