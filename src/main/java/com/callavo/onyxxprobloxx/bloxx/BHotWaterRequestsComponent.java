/*
 * Turns discharge-air temperature and heating-demand readings into a weighted count of hot-water
 * reset requests. Each relevant input change runs changed(), which refreshes a shared enable flag,
 * starts or cancels one delay timer for each of levels A and B, and updates a hysteresis latch on
 * heating demand. The timers fire the delayATimeout and delayBTimeout actions, which mark their
 * level as reached. Level A, level B and the latch map to fixed request weights of 3, 2 and 1,
 * each gated by the enable flag, and updateOutput publishes the largest weight multiplied by
 * importanceMultiplier. All of this work is skipped while the license check fails.
 */
package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * These annotations declare the same slots, defaults and facets as the hand-written Property and
 * Action fields below, so a change to one set should be made to the other as well.
 */
@NiagaraType
@NiagaraProperties({
  // The published result: the largest of hwRequestA, hwRequestB and hwRequestC, scaled by
  // importanceMultiplier.
  @NiagaraProperty(
    name = "hotWaterResetRequests",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = @Facet(
      name = "BFacets.PRECISION",
      value = "BInteger.make(2)"
    )
  ),

  @NiagaraProperty(
    name = "hotWaterSpAdjDelayEnable",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.TRUE_TEXT",
        value = "\"Enabled\""
      ),
      @Facet(
        name = "BFacets.FALSE_TEXT",
        value = "\"Disabled\""
      )
    }
  ),

  @NiagaraProperty(
    name = "heatingDemand",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"percent\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "hotWaterValve",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.TRUE_TEXT",
        value = "\"Enabled\""
      ),
      @Facet(
        name = "BFacets.FALSE_TEXT",
        value = "\"Disabled\""
      )
    }
  ),

  @NiagaraProperty(
    name = "dischargeAirTemp",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"fahrenheit\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "heatingDatSp",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"fahrenheit\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "heatingDeltaLevelA",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"fahrenheit\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "delayA",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"minute\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "levelA",
    type = "boolean",
    defaultValue = "false",
    flags = 5
  ),

  @NiagaraProperty(
    name = "heatingDeltaLevelB",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"fahrenheit\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "delayB",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"minute\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "levelB",
    type = "boolean",
    defaultValue = "false",
    flags = 5
  ),

  @NiagaraProperty(
    name = "heatingValveSetPosition",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"percent\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "heatingValveResetPosition",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = {
      @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(\"percent\")"
      ),
      @Facet(
        name = "BFacets.PRECISION",
        value = "BInteger.make(2)"
      )
    }
  ),

  @NiagaraProperty(
    name = "importanceMultiplier",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = @Facet(
      name = "BFacets.PRECISION",
      value = "BInteger.make(2)"
    )
  ),

  @NiagaraProperty(
    name = "hwRequestA",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = @Facet(
      name = "BFacets.PRECISION",
      value = "BInteger.make(2)"
    )
  ),

  @NiagaraProperty(
    name = "hwRequestB",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = @Facet(
      name = "BFacets.PRECISION",
      value = "BInteger.make(2)"
    )
  ),

  @NiagaraProperty(
    name = "hwRequestC",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = 8,
    facets = @Facet(
      name = "BFacets.PRECISION",
      value = "BInteger.make(2)"
    )
  )
})
@NiagaraActions({
  // Fired by the clock ticket that changed() schedules once the discharge-air temperature has
  // stayed below the level A threshold for delayA minutes.
  @NiagaraAction(
    name = "delayATimeout",
    flags = 4
  ),

  @NiagaraAction(
    name = "delayBTimeout",
    flags = 4
  )
})
public class BHotWaterRequestsComponent extends BOnyxxProBloxxLicenseComponent
{
  // region Properties
  
  public static final Property hotWaterResetRequests = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
  
  public BStatusNumeric getHotWaterResetRequests() { return (BStatusNumeric)get(hotWaterResetRequests); }
  public void setHotWaterResetRequests(BStatusNumeric v) { set(hotWaterResetRequests, v, null); }
  
  public static final Property hotWaterSpAdjDelayEnable = newProperty(8, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText", "Enabled"), BFacets.make("falseText", "Disabled")));
  
  public BStatusBoolean getHotWaterSpAdjDelayEnable() { return (BStatusBoolean)get(hotWaterSpAdjDelayEnable); }
  public void setHotWaterSpAdjDelayEnable(BStatusBoolean v) { set(hotWaterSpAdjDelayEnable, v, null); }
  
  public static final Property heatingDemand = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getHeatingDemand() { return (BStatusNumeric)get(heatingDemand); }
  public void setHeatingDemand(BStatusNumeric v) { set(heatingDemand, v, null); }
  
  public static final Property hotWaterValve = newProperty(8, new BStatusBoolean(false, BStatus.ok), BFacets.make(BFacets.make("trueText", "Enabled"), BFacets.make("falseText", "Disabled")));
  
  public BStatusBoolean getHotWaterValve() { return (BStatusBoolean)get(hotWaterValve); }
  public void setHotWaterValve(BStatusBoolean v) { set(hotWaterValve, v, null); }
  
  public static final Property dischargeAirTemp = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getDischargeAirTemp() { return (BStatusNumeric)get(dischargeAirTemp); }
  public void setDischargeAirTemp(BStatusNumeric v) { set(dischargeAirTemp, v, null); }
  
  public static final Property heatingDatSp = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getHeatingDatSp() { return (BStatusNumeric)get(heatingDatSp); }
  public void setHeatingDatSp(BStatusNumeric v) { set(heatingDatSp, v, null); }
  
  public static final Property heatingDeltaLevelA = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getHeatingDeltaLevelA() { return (BStatusNumeric)get(heatingDeltaLevelA); }
  public void setHeatingDeltaLevelA(BStatusNumeric v) { set(heatingDeltaLevelA, v, null); }
  
  public static final Property delayA = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("minute")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getDelayA() { return (BStatusNumeric)get(delayA); }
  public void setDelayA(BStatusNumeric v) { set(delayA, v, null); }
  
  // Becomes true only in doDelayATimeout. It is cleared in changed() as soon as the discharge-air
  // temperature is at or above the level A threshold.
  public static final Property levelA = newProperty(5, false, null);
  
  public boolean getLevelA() { return getBoolean(levelA); }
  public void setLevelA(boolean v) { setBoolean(levelA, v, null); }
  
  public static final Property heatingDeltaLevelB = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("fahrenheit")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getHeatingDeltaLevelB() { return (BStatusNumeric)get(heatingDeltaLevelB); }
  public void setHeatingDeltaLevelB(BStatusNumeric v) { set(heatingDeltaLevelB, v, null); }
  
  public static final Property delayB = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("minute")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getDelayB() { return (BStatusNumeric)get(delayB); }
  public void setDelayB(BStatusNumeric v) { set(delayB, v, null); }
  
  public static final Property levelB = newProperty(5, false, null);
  
  public boolean getLevelB() { return getBoolean(levelB); }
  public void setLevelB(boolean v) { setBoolean(levelB, v, null); }
  
  public static final Property heatingValveSetPosition = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getHeatingValveSetPosition() { return (BStatusNumeric)get(heatingValveSetPosition); }
  public void setHeatingValveSetPosition(BStatusNumeric v) { set(heatingValveSetPosition, v, null); }
  
  public static final Property heatingValveResetPosition = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2))));
  
  public BStatusNumeric getHeatingValveResetPosition() { return (BStatusNumeric)get(heatingValveResetPosition); }
  public void setHeatingValveResetPosition(BStatusNumeric v) { set(heatingValveResetPosition, v, null); }
  
  public static final Property importanceMultiplier = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
  
  public BStatusNumeric getImportanceMultiplier() { return (BStatusNumeric)get(importanceMultiplier); }
  public void setImportanceMultiplier(BStatusNumeric v) { set(importanceMultiplier, v, null); }
  
  public static final Property hwRequestA = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
  
  public BStatusNumeric getHwRequestA() { return (BStatusNumeric)get(hwRequestA); }
  public void setHwRequestA(BStatusNumeric v) { set(hwRequestA, v, null); }
  
  public static final Property hwRequestB = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
  
  public BStatusNumeric getHwRequestB() { return (BStatusNumeric)get(hwRequestB); }
  public void setHwRequestB(BStatusNumeric v) { set(hwRequestB, v, null); }
  
  public static final Property hwRequestC = newProperty(8, new BStatusNumeric(0, BStatus.ok), BFacets.make("precision", BInteger.make(2)));
  
  public BStatusNumeric getHwRequestC() { return (BStatusNumeric)get(hwRequestC); }
  public void setHwRequestC(BStatusNumeric v) { set(hwRequestC, v, null); }
  
  // endregion Properties
  
  // region Actions
  
  public static final Action delayATimeout = newAction(4, null);
  
  // By Niagara's action naming, invoking this slot runs doDelayATimeout.
  public void delayATimeout() { invoke(delayATimeout, null, null); }
  
  public static final Action delayBTimeout = newAction(4, null);
  
  public void delayBTimeout() { invoke(delayBTimeout, null, null); }
  
  // endregion Actions
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BHotWaterRequestsComponent.class);
  
  @Override
  public void started()
  {
    super.started();
  }
  
  @Override
  public void changed(Property port, Context context) {
    // Changes that arrive before the component is running, such as those during station load, are
    // ignored and do not arm any timers.
    if(!isRunning())
    {
      return;
    }
    if(!getLicensedStatus())
    {
      return;
    }
    // Only input slots are listed here. Writes to levelA, levelB, the hwRequest slots and
    // hotWaterResetRequests from inside this method land on unlisted ports, so they do not
    // re-enter this logic.
    if (port == hotWaterSpAdjDelayEnable || port == heatingDemand || port == hotWaterValve || port == dischargeAirTemp ||
    port == heatingDatSp || port == heatingDeltaLevelA || port == delayA || port == heatingDeltaLevelB ||
    port == delayB || port == heatingValveSetPosition || port == heatingValveResetPosition
    ) //Begin Implementation
    {
      // The enable flag must be current before updateHwRequestA, updateHwRequestB and the
      // hwRequestC step read it below.
      checkDemandEnabled();
      // Check Discharge Air Temp less than condition A
      if(port != heatingDeltaLevelB && port != delayB) {
        // Example: with a setpoint of 55 and deltaA of 5 the threshold is 50. A temperature of 48
        // arms the timer, while 50 or higher clears level A.
        double datSpControl = getHeatingDatSp().getNumeric() - getHeatingDeltaLevelA().getNumeric();
        if( getDischargeAirTemp().getNumeric() < datSpControl )
        {
          if(!getLevelA())
          {
            // An existing ticket that has not yet fired is kept, so repeated input changes while
            // the temperature stays low do not restart the countdown.
            if(ticketDelayA == null || ticketDelayA.isExpired())
            {
              // delayA is in minutes and is converted to milliseconds; for example, 2.5 gives
              // 150000. The cast to long drops any fractional millisecond.
              ticketDelayA = Clock.schedule(this, BRelTime.make((long) (60 * 1e3 * getDelayA().getNumeric())), delayATimeout, null);
            }
          }
        }
        else
        {
          // Once the condition clears, the pending timer is cancelled and the level drops, so the
          // next time the temperature falls below the threshold the full delay starts again.
          if(ticketDelayA != null)
          {
            ticketDelayA.cancel();
            ticketDelayA = null;
          }
          setLevelA(false);
        }
      }
      // Same sequence as level A, using deltaB, delayB and its own ticket. It is skipped when only
      // an A-specific input changed.
      if (port != heatingDeltaLevelA && port != delayA) {
        // Check Discharge Air Temp less than condition B
        double datSpControl = getHeatingDatSp().getNumeric() - getHeatingDeltaLevelB().getNumeric();
        if (getDischargeAirTemp().getNumeric() < datSpControl) {
          if (!getLevelB()) {
            if (ticketDelayB == null || ticketDelayB.isExpired()) {
              ticketDelayB = Clock.schedule(this, BRelTime.make((long) (60 * 1e3 * getDelayB().getNumeric())), delayBTimeout, null);
            }
          }
        } else {
          if (ticketDelayB != null) {
            ticketDelayB.cancel();
            ticketDelayB = null;
          }
          setLevelB(false);
        }
      }


     // Requests A and B are recomputed after both level checks, because the enable flag may have
     // changed even when the levels did not.
     updateHwRequestA();

     updateHwRequestB();

     //control

    if(getHeatingDemand().getNumeric() > getHeatingValveSetPosition().getNumeric())
       heatingDemandGreaterThanSetNotLessThanReset = true;
    // Together with the set check above, this forms a latch. With a set position of 90 and a reset
    // position of 80, a demand of 95 sets it, 85 keeps whatever it already held, and 75 clears it.
    if(getHeatingDemand().getNumeric() < getHeatingValveResetPosition().getNumeric())
    {
       heatingDemandGreaterThanSetNotLessThanReset = false;
    }

     //update output
    if(heatingDemandGreaterThanSetNotLessThanReset && heatingDemandHotWaterEnableAnd)
    {
        // Request C carries the lowest weight, 1, and is written only from changed(), never from
        // the timeout handlers.
        BStatusNumeric val = new BStatusNumeric(hwRequestCValue, BStatus.ok);
        setHwRequestC(val);
    }
    else
    {
        BStatusNumeric val = new BStatusNumeric(0, BStatus.ok);
        setHwRequestC(val);
    }


    // The output is refreshed only after all three requests hold their new values, so the maximum
    // is taken over consistent inputs.
    updateOutput();

    } //End Implementation
    // A multiplier change only rescales the existing requests; levels, timers and the latch are
    // left untouched.
    if(port == importanceMultiplier)
    {
        updateOutput();
    }
  }
  
  // Recomputes the shared enable flag that gates all three requests. The demand comparison is
  // strict, so a demand of exactly 84 leaves the flag false.
  private void checkDemandEnabled()
  {
    if(getHeatingDemand().getNumeric() > heatingDemandGreaterThanValue)
    {
      heatingDemandGreaterThan = true;
    }
    else
    {
      heatingDemandGreaterThan = false;
    }
    if(getHotWaterSpAdjDelayEnable().getBoolean() && getHotWaterValve().getBoolean() && heatingDemandGreaterThan)
    {
       heatingDemandHotWaterEnableAnd = true;
    }
    else
    {
       heatingDemandHotWaterEnableAnd = false;
    }
  }
  
  // Runs when the level A delay ends. It does not recheck the temperature, because changed()
  // cancels the ticket whenever the condition clears before the delay finishes.
  public void doDelayATimeout(Context cx) //Begin Implementation
  {
    if(!getLicensedStatus())
    {
      return;
    }
    // Only request A and the output are refreshed here. Request C keeps the value from the last
    // changed() call.
    setLevelA(true);
    checkDemandEnabled();
    updateHwRequestA();
    updateOutput();
    
    // Dropping the spent ticket lets changed() schedule a fresh delay the next time the
    // temperature falls below the threshold.
    if(ticketDelayA.isExpired())
    {
      ticketDelayA = null;
    }
  } //End Implementation
  // Level B counterpart of doDelayATimeout, with the same flow.
  public void doDelayBTimeout(Context cx) //Begin Implementation
  {
    if(!getLicensedStatus())
    {
      return;
    }
    setLevelB(true);
    checkDemandEnabled();
    updateHwRequestB();
    updateOutput();
    if(ticketDelayB.isExpired())
    {
      ticketDelayB = null;
    }
  } //End Implementation
  
  // Request A has the highest weight, 3, and is non-zero only while level A is reached and the
  // enable flag is true.
  private void updateHwRequestA()
  {
    if(getLevelA() && heatingDemandHotWaterEnableAnd)
    {
      BStatusNumeric val = new BStatusNumeric(hwRequestAValue, BStatus.ok);
      setHwRequestA(val);
    }
    else
    {
      BStatusNumeric val = new BStatusNumeric(0, BStatus.ok);
      setHwRequestA(val);
    }
  }
  // Request B has weight 2, and is non-zero only while level B is reached and the enable flag is
  // true.
  private void updateHwRequestB()
  {
    
    if(getLevelB() && heatingDemandHotWaterEnableAnd)
    {
      BStatusNumeric val = new BStatusNumeric(hwRequestBValue, BStatus.ok);
      setHwRequestB(val);
    }
    else
    {
      BStatusNumeric val = new BStatusNumeric(0, BStatus.ok);
      setHwRequestB(val);
    }
  }
  
  // Publishes the maximum of the three requests rather than their sum. For example, A at 3, B at 2
  // and C at 0 give 3.
  private void updateOutput()
  {
    if(!getLicensedStatus())
    {
      return;
    }
   
    double output = 0.0;
    output = getHwRequestC().getNumeric();
    if( getHwRequestB().getNumeric() > output)
     output = getHwRequestB().getNumeric();
    if( getHwRequestA().getNumeric() > output)
     output = getHwRequestA().getNumeric();

    // Example: a maximum of 3 and a multiplier of 1.5 give 4.5. With the default multiplier of 0,
    // the output stays at 0 whatever the requests are.
    setHotWaterResetRequests(new BStatusNumeric(output * getImportanceMultiplier().getNumeric(), BStatus.ok ));
  }
  
  
  // region State
  
  private Clock.Ticket ticketDelayA = null;
  // Pending delay timers, one for each level. Null means no delay is running, and changed() also
  // treats an expired ticket as free.
  private Clock.Ticket ticketDelayB = null;
  
  private boolean heatingDemandGreaterThan = false;
  // Shared between changed() and the timeout handlers, and recomputed by checkDemandEnabled before
  // each use.
  private boolean heatingDemandHotWaterEnableAnd = false;
  // Fixed heating-demand threshold, in percent, used by checkDemandEnabled. It is not exposed as a
  // slot.
  private double heatingDemandGreaterThanValue = 84.0;
  private boolean datLessThanLevelA = false;
  private boolean datLessThanLevelB = false;
  // Latch state that persists between changed() calls. It is set above the set position and
  // cleared below the reset position.
  private boolean heatingDemandGreaterThanSetNotLessThanReset = false;
   private double hwRequestCValue = 1.0;
   private double hwRequestBValue = 2.0;
   // Fixed request weights. The output picks the largest active one, so level A dominates whenever
   // it is active.
   private double hwRequestAValue = 3.0;
  // endregion State
}
