package com.callavo.control.util;

import javax.baja.control.BBooleanPoint;
import javax.baja.log.Log;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean point whose output toggles between true and false with a
 * configurable period and duty cycle.
 */
public class BLynxMultiVibrator
  extends BBooleanPoint 
{
  
   ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  /*+ <editor-fold defaultstate="collapsed" 
      desc=" BEnabled "> +*/
  /** The slot used to enable the oscillation. */
  public static final Property enabled = newProperty(0, true, null);
      
  /** Get the {@code enabled} slot. 
   * If this method returns false, the output is no longer toggled.
   * @see #enabled */
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /** Set the {@code enabled} slot. It will dynamically 
   * enable/disable the oscillation.
   * @see #enabled */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  /*+ </editor-fold> +*/

    ////////////////////////////////////////////////////////////////
  /** Slot for the <code>period</code> property.
   * 
   * property period : BRelTime
   * */
  public static final Property period = newProperty(0,
                                                       BRelTime.make(1000),
                                                       BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE,
                                                                    BFacets.MIN, BRelTime.make(200)));
  
  /** Get the <code>period</code> property.
   * @see #period */
  public BRelTime getPeriod() { return (BRelTime)get(period); }
  
  /** Set the <code>period</code> property.
   * @see #period */
  public void setPeriod(BRelTime v) { set(period, v, null); }
  
    ////////////////////////////////////////////////////////////////

    /** Slot for the <code>startCycleValueOnEnable</code> property.
   * Output value the cycle starts with when the timer is initialized:
   * true, false, or resume (wait for the low time first).
   *
   * property startCycleValueOnEnable : BDynamicEnum
   * */
  
  public static final Property startCycleValueOnEnable  = newProperty(
      0,
      BDynamicEnum.make(2, BEnumRange.make(
          new int[]{0,1,2}, 
          new String[]{"true","false","resume"})),
          null);
  
  /** Get the <code>startCycleValueOnEnable</code> property.
   * @see #startCycleValueOnEnable */
  public BDynamicEnum getStartCycleValueOnEnable() { return (BDynamicEnum)get(startCycleValueOnEnable); }
  
  /** Set the <code>startCycleValueOnEnable</code> property.
   * @see #startCycleValueOnEnable */
  public void setStartCycleValueOnEnable(BDynamicEnum v) { set(startCycleValueOnEnable, v, null); }
  
  ////////////////////////////////////////////////////////////////
  
  public static final Property dutyCycle = newProperty(0, 50, 
      BFacets.make(BFacets.MIN, BInteger.make(0),
          BFacets.MAX, BInteger.make(100)));

  /** Get duty cycle in percentage,  */
  public int getDutyCycle() { return getInt(dutyCycle); }
  /** Set duty cycle in percentage,  */
  public void setDutyCycle(int dutyCycleInPrecentage) { setInt(dutyCycle, dutyCycleInPrecentage, null); }
  
  
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxMultiVibrator.class);
  
    ////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////
  @Override
public void started() throws Exception
  {
    // The point is started before the timer is set up, so the first execute() runs on a running
    // component.
    super.started();
    initTimer();
  }

  @Override
public void stopped() throws Exception
  {
    // Uses the same monitor as initTimer and onExecute, so a tick cannot reschedule itself while
    // it is being cancelled.
    synchronized (this)
    {
      if (ticket != null)
        ticket.cancel();
    }
    super.stopped();
  }
  
   
  
    ////////////////////////////////////////////////////////////////
    // Changed
    ////////////////////////////////////////////////////////////////

  
  private synchronized void initTimer()
  {
    // Clamps the duty cycle to 0..100 so that highTime and lowTime are never negative and never
    // exceed the period.
    int cycle = getDutyCycle();
      if(cycle <=0)
          cycle = 0;
      if(cycle >=100)
          cycle = 100;
      
    // Integer division truncates. A 1000 ms period at 30% gives 300 ms high and 700 ms low. A 999
    // ms period at 33% gives 329 + 669 = 998 ms.
    highTime = (getPeriod().getMillis() * cycle) / 100;
    lowTime = (getPeriod().getMillis() * (100 - cycle)) / 100;

    // Any pending tick is cancelled before the start state is decided, so two schedules never run
    // side by side.
    if (ticket != null)
      ticket.cancel();

    if (!getEnabled()) return;
    
    // execute() flips high, so high is preset to the opposite of the wanted first output. "resume"
    // leaves the output alone and waits lowTime first. A change to startCycleValueOnEnable alone
    // does not restart the timer.
    switch (getStartCycleValueOnEnable().getOrdinal()) {
    case 0: // true
      high = false;
      execute();
      break;
    case 1: // false
      high = true;
      execute();
      break;
    default: //resume
      ticket = Clock.schedule(this, BRelTime.make(lowTime), execute, null);
      break;
    }
  }
  
  @Override
public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    // when any of these values changes, re-calc them
    if (((prop == period) ||(prop == dutyCycle)||(prop == enabled)) && isRunning())
      initTimer();
  }
  
    ////////////////////////////////////////////////////////////////
    // Action
    ////////////////////////////////////////////////////////////////
  
  public synchronized void onExecute(BStatusValue out_, Context cx)
  {
    // While disabled, nothing is written and nothing is rescheduled, so the output keeps its last
    // value.
    if (!getEnabled())return;

    // A 0% duty cycle gives constant false and 100% gives constant true. No ticket is scheduled in
    // these two branches, so the timer stays idle until period, dutyCycle or enabled changes.
    if(highTime <= 0)
      high = false;
    else if (lowTime <= 0)
      high = true;
    else if (high)
    {
      // Each tick schedules the next one for the length of the phase it just entered.
      high = false;
      if (ticket != null) ticket.cancel();
      ticket = Clock.schedule(this, BRelTime.make(lowTime), execute, null);
    }
    else
    {
      high = true;
      if (ticket != null) ticket.cancel();
      ticket = Clock.schedule(this, BRelTime.make(highTime), execute, null);
    }
    
    // The caller must pass a BStatusBoolean; any other type fails this cast.
    BStatusBoolean out = (BStatusBoolean)out_;
    out.setValue(high);
  }
  
  @Override
public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("control/util/sine.png");

  /**
   * Guarded by this object's monitor.
   */
  private Clock.Ticket ticket = null;

  static final Log log = Log.getLog("kitControl");
  /**
   * Phase lengths in milliseconds, recomputed by initTimer.
   */
  private long highTime;
  private long lowTime;
  /**
   * The current output phase. onExecute toggles it.
   */
  private boolean high = false;

}
