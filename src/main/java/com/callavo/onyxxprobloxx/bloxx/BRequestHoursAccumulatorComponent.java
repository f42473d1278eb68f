package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Accumulates request-hours. On each timer period of requestAccumulatorMinutes, it adds the period
 * in hours times the current request count. An active resetRequest, or disabling VavEna, clears
 * the total.
 */
@NiagaraType
@NiagaraProperty(
  name = "systemRequestHours",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
)
@NiagaraProperty(
  name = "resetRequest",
  type = "BStatusBoolean",
  defaultValue = "new BStatusBoolean(false, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.TRUE_TEXT", value = "\"Active\""),
    @Facet(name = "BFacets.FALSE_TEXT", value = "\"Inactive\"")
  }
)
@NiagaraProperty(
  name = "VavEna",
  type = "BStatusBoolean",
  defaultValue = "new BStatusBoolean(false, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.TRUE_TEXT", value = "\"Enabled\""),
    @Facet(name = "BFacets.FALSE_TEXT", value = "\"Disabled\"")
  }
)
@NiagaraProperty(
  name = "requestAccumulatorMinutes",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraProperty(
  name = "staticPressureResetRequests",
  type = "BStatusNumeric",
  defaultValue = "new BStatusNumeric(0, BStatus.ok)",
  flags = Flags.SUMMARY,
  facets = {
    @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
  }
)
@NiagaraAction(
  name = "updateTimerTimeout",
  flags = Flags.HIDDEN
)
public class BRequestHoursAccumulatorComponent
  extends BOnyxxProBloxxLicenseComponent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Property "systemRequestHours"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code systemRequestHours} property.
   * @see #getSystemRequestHours
   * @see #setSystemRequestHours
   */
  public static final Property systemRequestHours = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make("precision",BInteger.make(2)));
  
  /**
   * Get the {@code systemRequestHours} property.
   * @see #systemRequestHours
   */
  public BStatusNumeric getSystemRequestHours() { return  (BStatusNumeric) get(systemRequestHours); }
  
  /**
   * Set the {@code systemRequestHours} property.
   * @see #systemRequestHours
   */
  public void setSystemRequestHours(BStatusNumeric v) { set(systemRequestHours, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "resetRequest"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code resetRequest} property.
   * @see #getResetRequest
   * @see #setResetRequest
   */
  public static final Property resetRequest = newProperty(Flags.SUMMARY, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText","Active"),BFacets.make("falseText","Inactive")));
  
  /**
   * Get the {@code resetRequest} property.
   * @see #resetRequest
   */
  public BStatusBoolean getResetRequest() { return  (BStatusBoolean) get(resetRequest); }
  
  /**
   * Set the {@code resetRequest} property.
   * @see #resetRequest
   */
  public void setResetRequest(BStatusBoolean v) { set(resetRequest, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "VavEna"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code VavEna} property.
   * @see #getVavEna
   * @see #setVavEna
   */
  public static final Property VavEna = newProperty(Flags.SUMMARY, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText","Enabled"),BFacets.make("falseText","Disabled")));
  
  /**
   * Get the {@code VavEna} property.
   * @see #VavEna
   */
  public BStatusBoolean getVavEna() { return  (BStatusBoolean) get(VavEna); }
  
  /**
   * Set the {@code VavEna} property.
   * @see #VavEna
   */
  public void setVavEna(BStatusBoolean v) { set(VavEna, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "requestAccumulatorMinutes"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code requestAccumulatorMinutes} property.
   * @see #getRequestAccumulatorMinutes
   * @see #setRequestAccumulatorMinutes
   */
  public static final Property requestAccumulatorMinutes = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("minute")),BFacets.make("precision",BInteger.make(2))));
  
  /**
   * Get the {@code requestAccumulatorMinutes} property.
   * @see #requestAccumulatorMinutes
   */
  public BStatusNumeric getRequestAccumulatorMinutes() { return  (BStatusNumeric) get(requestAccumulatorMinutes); }
  
  /**
   * Set the {@code requestAccumulatorMinutes} property.
   * @see #requestAccumulatorMinutes
   */
  public void setRequestAccumulatorMinutes(BStatusNumeric v) { set(requestAccumulatorMinutes, v, null); }

  //////////////////////////////////////////////////////////////////
  // Property "staticPressureResetRequests"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code staticPressureResetRequests} property.
   * @see #getStaticPressureResetRequests
   * @see #setStaticPressureResetRequests
   */
  public static final Property staticPressureResetRequests = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make("precision",BInteger.make(2)));
  
  /**
   * Get the {@code staticPressureResetRequests} property.
   * @see #staticPressureResetRequests
   */
  public BStatusNumeric getStaticPressureResetRequests() { return  (BStatusNumeric) get(staticPressureResetRequests); }
  
  /**
   * Set the {@code staticPressureResetRequests} property.
   * @see #staticPressureResetRequests
   */
  public void setStaticPressureResetRequests(BStatusNumeric v) { set(staticPressureResetRequests, v, null); }

  //////////////////////////////////////////////////////////////////
  // Action "updateTimerTimeout"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateTimerTimeout} action.
   * @see #updateTimerTimeout()
   */
  public static final Action updateTimerTimeout = newAction(Flags.HIDDEN,null);
  
  /**
   * Invoke the {@code updateTimerTimeout} action.
   * @see #updateTimerTimeout
   */
  public void updateTimerTimeout() { invoke(updateTimerTimeout, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BRequestHoursAccumulatorComponent.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
  {
    super.started();
  }

  // Any property change other than resetRequest, while enabled, restarts the timer from zero. The
  // partial period in progress is not counted.
  public void changed(Property p, Context cx)
  {
    if(!isRunning())
    {
      return;
    }
    if(!getLicensedStatus())
    {
      return;
    }
    // Only the rising to true of resetRequest does anything. Setting it back to false is ignored,
    // and while it stays true, further resets need it to change again.
    if(p == resetRequest)
    {
      if(!getResetRequest().getBoolean())
      {
        return;
      }

      // The ticket is cancelled and cleared, so accumulation stays stopped until another property
      // change schedules it.
      if(updateTicket != null)
      {
        updateTicket.cancel();
        updateTicket = null;
      }
      // The private total must be cleared along with the property. Otherwise the next tick would
      // add onto the old sum.
      accumulatorHours = 0.0;
      setSystemRequestHours(new BStatusNumeric(0.0, BStatus.ok));
    }
    else
    {
      // Each change while enabled cancels the pending ticket and, when the period is positive,
      // replaces it, so there is at most one outstanding timer.
      if(getVavEna().getBoolean())
      {
        if(updateTicket != null)
        {
          updateTicket.cancel();
        }
        // The minutes are converted to milliseconds and truncated to a long. For example, 2.5
        // minutes gives 150000 ms.
        if(getRequestAccumulatorMinutes().getNumeric() > 0.0)
        {
          updateTicket = Clock.schedule(this,
                                        BRelTime.make((long)(60000.0 * getRequestAccumulatorMinutes().getNumeric())),
                                        updateTimerTimeout,
                                        null);
        }
      }
      else
      {
        // Clears the total only if a timer was running. If disabled with no ticket, the current
        // value is left as it is.
        if(updateTicket != null)
        {
          updateTicket.cancel();
          updateTicket = null;
          setSystemRequestHours(new BStatusNumeric(0.0, BStatus.ok));
          accumulatorHours = 0.0;
        }
      }
    }
  }

  // Timer callback. It adds one period, then schedules the next, so the timer runs continuously
  // until it is cancelled.
  public void doUpdateTimerTimeout(Context cx)
  {
    if(!getLicensedStatus())
    {
      return;
    }
    // Hours are the period in minutes divided by 60, times the requests at tick time. For example,
    // 5 minutes and 3 requests adds 5/60 × 3 = 0.25.
    accumulatorHours += (getRequestAccumulatorMinutes().getNumeric() / 60.0) * getStaticPressureResetRequests().getNumeric();
    // Reuses the current minutes setting, so a changed period applies from the next tick.
    updateTicket = Clock.schedule(this,
                                  BRelTime.make((long)(60000.0 * getRequestAccumulatorMinutes().getNumeric())),
                                  updateTimerTimeout,
                                  null);
    setSystemRequestHours(new BStatusNumeric(accumulatorHours, BStatus.ok));
  }

  // The running total is kept in memory only and starts again at 0 after a restart, while the
  // property keeps its last value.
  private double accumulatorHours   = 0.0;
  // Null means no timer is pending. The reset and disable paths set it back to null after
  // cancelling.
  private Clock.Ticket updateTicket = null;
}
