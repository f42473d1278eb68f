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

/*
*  This Bloxx compares the VAV actual airflow (VAV_CFM) against the flow setpoint, and compares the damper position
*   against the damper setpoint.  Each VAV may send up to three requests to reset static pressure.
*
*   Request A: We trigger a reset request if the flow is below FLOW_PERCENT_A of the VAV_FLOW_SETPOINT for
*    at least DELAY_A minutes and the damper setpoint A is less than VAV_DAMPER_POSITION.
*    Upon trigger, send out STATIC_PRESSURE_RESET_REQUEST_A, at value "Request Value A".
*
*   Request B: We trigger a reset request if the flow is below FLOW_PERCENT_B of the
*    VAV_FLOW_SETPOINT for at least DELAY_B minutes and the damper setpoint B is
*   less than VAV_DAMPER_POSITION.  Upon trigger,  send out STATIC_PRESSURE_RESET_REQUEST_B,
*   at value "Request Value B".
*
*   Request C: We trigger a static pressure reset request if the VAV_DAMPER_POSITION is above DAMPER_SETPOINT_LEVEL_C.
*   Send out STATIC_PRESSURE_RESET_REQUEST_C, at value "Request Value C".
*   To exit this request condition, we require the damper to close below DAMPER_RESET_POSITION_LEVEL.
*
*    NOTE:  The output is the highest of Request A, Request B and Request C, times the importance multiplier.
*
*/



@NiagaraType
@NiagaraProperties
({
        @NiagaraProperty( name = "staticPressureResetRequests", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)"),
                flags = 8),
        @NiagaraProperty( name = "vavEna", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.ok)",
                facets = {
                                @Facet(name = "BFacets.TRUE_TEXT", value = "\"Enabled\""),
                                @Facet(name = "BFacets.FALSE_TEXT", value = "\"Disabled\"")},
                flags = 8),
        @NiagaraProperty( name = "vavCfm", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "flowSp", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"cubic feet per minute\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "flowPercentA", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "damperSpA", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "damperPosition", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "delayA", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "flowPercentLevelB", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "damperSpLevelB", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "delayB", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "damperSpLevelC", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),
        @NiagaraProperty( name = "damperResetPositionLevel", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                        @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8),

        @NiagaraProperty( name = "damperResetCheck", type = "boolean", defaultValue = "false",
                flags = 5 ),
        @NiagaraProperty( name = "importanceMultiplier", type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8 ),
        @NiagaraProperty( name = "satRequestA", type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8 ),
        @NiagaraProperty( name = "satRequestB", type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8 ),
        @NiagaraProperty( name = "satRequestC", type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric(0, BStatus.ok)",
                facets = { @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")},
                flags = 8 )})

@NiagaraActions
({
        // These actions are the targets of the delay tickets. Invoking one runs the matching
        // doDelay...Timeout handler.
        @NiagaraAction
                (
                        name = "delayATimeout",
                        flags = 4
                ),
        @NiagaraAction
                (
                        name = "delayBTimeout",
                        flags = 4
                )
})
public class BStaticPressureResetRequestsComponent
        extends BOnyxxProBloxxLicenseComponent
{
        /*+ ------------------------------------------------------------ +*/
/*+ BEGIN BOX-GENERATED SECTION -- do not modify below this line.        +*/
/*+ ------------------------------------------------------------ +*/

  // BStatusNumeric.Px 2
  //
  /**
   * Slot for the {@code staticPressureResetRequests} property.
   * @see #getStaticPressureResetRequests
   * @see #setStaticPressureResetRequests
   */
  public static final Property staticPressureResetRequests = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make("precision",BInteger.make(2)));

  /**
   * Get the {@code staticPressureResetRequests} property.
   * @see #staticPressureResetRequests
   */
  public BStatusNumeric getStaticPressureResetRequests() { return (BStatusNumeric)get(staticPressureResetRequests); }

  /**
   * Set the {@code staticPressureResetRequests} property.
   * @see #staticPressureResetRequests
   */
  public void setStaticPressureResetRequests(BStatusNumeric v) { set(staticPressureResetRequests,v,null); }

  // BStatusBoolean.E 2
  //
  /**
   * Slot for the {@code vavEna} property.
   * @see #getVavEna
   * @see #setVavEna
   */
  public static final Property vavEna = newProperty(8, new BStatusBoolean(false,BStatus.ok), BFacets.make(BFacets.make("trueText","Enabled"),BFacets.make("falseText","Disabled")));

  /**
   * Get the {@code vavEna} property.
   * @see #vavEna
   */
  public BStatusBoolean getVavEna() { return (BStatusBoolean)get(vavEna); }

  /**
   * Set the {@code vavEna} property.
   * @see #vavEna
   */
  public void setVavEna(BStatusBoolean v) { set(vavEna,v,null); }

  // BStatusNumeric.Cfm 2
  //
  /**
   * Slot for the {@code vavCfm} property.
   * @see #getVavCfm
   * @see #setVavCfm
   */
  public static final Property vavCfm = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code vavCfm} property.
   * @see #vavCfm
   */
  public BStatusNumeric getVavCfm() { return (BStatusNumeric)get(vavCfm); }

  /**
   * Set the {@code vavCfm} property.
   * @see #vavCfm
   */
  public void setVavCfm(BStatusNumeric v) { set(vavCfm,v,null); }

  // BStatusNumeric.Cfm 2
  //
  /**
   * Slot for the {@code flowSp} property.
   * @see #getFlowSp
   * @see #setFlowSp
   */
  public static final Property flowSp = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("cubic feet per minute")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code flowSp} property.
   * @see #flowSp
   */
  public BStatusNumeric getFlowSp() { return (BStatusNumeric)get(flowSp); }

  /**
   * Set the {@code flowSp} property.
   * @see #flowSp
   */
  public void setFlowSp(BStatusNumeric v) { set(flowSp,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code flowPercentA} property.
   * @see #getFlowPercentA
   * @see #setFlowPercentA
   */
  public static final Property flowPercentA = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code flowPercentA} property.
   * @see #flowPercentA
   */
  public BStatusNumeric getFlowPercentA() { return (BStatusNumeric)get(flowPercentA); }

  /**
   * Set the {@code flowPercentA} property.
   * @see #flowPercentA
   */
  public void setFlowPercentA(BStatusNumeric v) { set(flowPercentA,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code damperSpA} property.
   * @see #getDamperSpA
   * @see #setDamperSpA
   */
  public static final Property damperSpA = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code damperSpA} property.
   * @see #damperSpA
   */
  public BStatusNumeric getDamperSpA() { return (BStatusNumeric)get(damperSpA); }

  /**
   * Set the {@code damperSpA} property.
   * @see #damperSpA
   */
  public void setDamperSpA(BStatusNumeric v) { set(damperSpA,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code damperPosition} property.
   * @see #getDamperPosition
   * @see #setDamperPosition
   */
  public static final Property damperPosition = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code damperPosition} property.
   * @see #damperPosition
   */
  public BStatusNumeric getDamperPosition() { return (BStatusNumeric)get(damperPosition); }

  /**
   * Set the {@code damperPosition} property.
   * @see #damperPosition
   */
  public void setDamperPosition(BStatusNumeric v) { set(damperPosition,v,null); }

  // BStatusNumeric.Time 2
  //
  /**
   * Slot for the {@code delayA} property.
   * @see #getDelayA
   * @see #setDelayA
   */
  public static final Property delayA = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("minute")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code delayA} property.
   * @see #delayA
   */
  public BStatusNumeric getDelayA() { return (BStatusNumeric)get(delayA); }

  /**
   * Set the {@code delayA} property.
   * @see #delayA
   */
  public void setDelayA(BStatusNumeric v) { set(delayA,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code flowPercentLevelB} property.
   * @see #getFlowPercentLevelB
   * @see #setFlowPercentLevelB
   */
  public static final Property flowPercentLevelB = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code flowPercentLevelB} property.
   * @see #flowPercentLevelB
   */
  public BStatusNumeric getFlowPercentLevelB() { return (BStatusNumeric)get(flowPercentLevelB); }

  /**
   * Set the {@code flowPercentLevelB} property.
   * @see #flowPercentLevelB
   */
  public void setFlowPercentLevelB(BStatusNumeric v) { set(flowPercentLevelB,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code damperSpLevelB} property.
   * @see #getDamperSpLevelB
   * @see #setDamperSpLevelB
   */
  public static final Property damperSpLevelB = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code damperSpLevelB} property.
   * @see #damperSpLevelB
   */
  public BStatusNumeric getDamperSpLevelB() { return (BStatusNumeric)get(damperSpLevelB); }

  /**
   * Set the {@code damperSpLevelB} property.
   * @see #damperSpLevelB
   */
  public void setDamperSpLevelB(BStatusNumeric v) { set(damperSpLevelB,v,null); }

  // BStatusNumeric.Time 2
  //
  /**
   * Slot for the {@code delayB} property.
   * @see #getDelayB
   * @see #setDelayB
   */
  public static final Property delayB = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("minute")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code delayB} property.
   * @see #delayB
   */
  public BStatusNumeric getDelayB() { return (BStatusNumeric)get(delayB); }

  /**
   * Set the {@code delayB} property.
   * @see #delayB
   */
  public void setDelayB(BStatusNumeric v) { set(delayB,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code damperSpLevelC} property.
   * @see #getDamperSpLevelC
   * @see #setDamperSpLevelC
   */
  public static final Property damperSpLevelC = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code damperSpLevelC} property.
   * @see #damperSpLevelC
   */
  public BStatusNumeric getDamperSpLevelC() { return (BStatusNumeric)get(damperSpLevelC); }

  /**
   * Set the {@code damperSpLevelC} property.
   * @see #damperSpLevelC
   */
  public void setDamperSpLevelC(BStatusNumeric v) { set(damperSpLevelC,v,null); }

  // BStatusNumeric.Pct 2
  //
  /**
   * Slot for the {@code damperResetPositionLevel} property.
   * @see #getDamperResetPositionLevel
   * @see #setDamperResetPositionLevel
   */
  public static final Property damperResetPositionLevel = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make(BFacets.make("units",BUnit.getUnit("percent")),BFacets.make("precision",BInteger.make(2))));

  /**
   * Get the {@code damperResetPositionLevel} property.
   * @see #damperResetPositionLevel
   */
  public BStatusNumeric getDamperResetPositionLevel() { return (BStatusNumeric)get(damperResetPositionLevel); }

  /**
   * Set the {@code damperResetPositionLevel} property.
   * @see #damperResetPositionLevel
   */
  public void setDamperResetPositionLevel(BStatusNumeric v) { set(damperResetPositionLevel,v,null); }

  // boolean 5
  //
  /**
   * Slot for the {@code damperResetCheck} property.
   * @see #getDamperResetCheck
   * @see #setDamperResetCheck
   */
  public static final Property damperResetCheck = newProperty(5,false,null);

  /**
   * Get the {@code damperResetCheck} property.
   * @see #damperResetCheck
   */
  public boolean getDamperResetCheck() { return getBoolean(damperResetCheck); }

  /**
   * Set the {@code damperResetCheck} property.
   * @see #damperResetCheck
   */
  public void setDamperResetCheck(boolean v) { setBoolean(damperResetCheck,v,null); }

  // BStatusNumeric 2
  //
  /**
   * Slot for the {@code importanceMultiplier} property.
   * @see #getImportanceMultiplier
   * @see #setImportanceMultiplier
   */
  public static final Property importanceMultiplier = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make("precision",BInteger.make(2)));

  /**
   * Get the {@code importanceMultiplier} property.
   * @see #importanceMultiplier
   */
  public BStatusNumeric getImportanceMultiplier() { return (BStatusNumeric)get(importanceMultiplier); }

  /**
   * Set the {@code importanceMultiplier} property.
   * @see #importanceMultiplier
   */
  public void setImportanceMultiplier(BStatusNumeric v) { set(importanceMultiplier,v,null); }

  // BStatusNumeric 2
  //
  /**
   * Slot for the {@code satRequestA} property.
   * @see #getSatRequestA
   * @see #setSatRequestA
   */
  public static final Property satRequestA = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make("precision",BInteger.make(2)));

  /**
   * Get the {@code satRequestA} property.
   * @see #satRequestA
   */
  public BStatusNumeric getSatRequestA() { return (BStatusNumeric)get(satRequestA); }

  /**
   * Set the {@code satRequestA} property.
   * @see #satRequestA
   */
  public void setSatRequestA(BStatusNumeric v) { set(satRequestA,v,null); }

  // BStatusNumeric 2
  //
  /**
   * Slot for the {@code satRequestB} property.
   * @see #getSatRequestB
   * @see #setSatRequestB
   */
  public static final Property satRequestB = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make("precision",BInteger.make(2)));

  /**
   * Get the {@code satRequestB} property.
   * @see #satRequestB
   */
  public BStatusNumeric getSatRequestB() { return (BStatusNumeric)get(satRequestB); }

  /**
   * Set the {@code satRequestB} property.
   * @see #satRequestB
   */
  public void setSatRequestB(BStatusNumeric v) { set(satRequestB,v,null); }

  // BStatusNumeric 2
  //
  /**
   * Slot for the {@code satRequestC} property.
   * @see #getSatRequestC
   * @see #setSatRequestC
   */
  public static final Property satRequestC = newProperty(8, new BStatusNumeric(0,BStatus.ok), BFacets.make("precision",BInteger.make(2)));

  /**
   * Get the {@code satRequestC} property.
   * @see #satRequestC
   */
  public BStatusNumeric getSatRequestC() { return (BStatusNumeric)get(satRequestC); }

  /**
   * Set the {@code satRequestC} property.
   * @see #satRequestC
   */
  public void setSatRequestC(BStatusNumeric v) { set(satRequestC,v,null); }

  // Action 4
  //
  /**
   * Slot for the {@code delayATimeout} action.
   * @see #delayATimeout()
   */
  public static final Action delayATimeout = newAction(4,null);

  /**
   * Invoke the {@code delayATimeout} action.
   * @see #delayATimeout
   */
  public void delayATimeout() { invoke(delayATimeout,null,null); }

  // Action 4
  //
  /**
   * Slot for the {@code delayBTimeout} action.
   * @see #delayBTimeout()
   */
  public static final Action delayBTimeout = newAction(4,null);

  /**
   * Invoke the {@code delayBTimeout} action.
   * @see #delayBTimeout
   */
  public void delayBTimeout() { invoke(delayBTimeout,null,null); }

  /**
   * Get the type.
   */
  public Type getType() { return TYPE; }

  /**
   * The type.
   */
  public static final Type TYPE = Sys.loadType(BStaticPressureResetRequestsComponent.class);

  /*+ ---vs-------------------------------------------------- +*/
  /*+ END BOX-GENERATED SECTION                                 +*/
  /*+ ------------------------------------------------------------ +*/

  public void started() {
    super.started();
  }

  public void changed(Property property, Context context)
  {
      // Changes made while the component is not running, such as values restored at station start,
      // are ignored. No timers are scheduled until a change arrives while running.
      if (!isRunning()) return;

      // An unlicensed component leaves its outputs and timers untouched, which means they keep
      // whatever values they last held.
      if(!getLicensedStatus()) return;

      // The output and satRequest properties are deliberately absent from this list. Setting them
      // inside this method therefore does not re-enter the request logic.
      if(property == vavCfm ||
              property == vavEna ||
              property == flowSp ||
              property == flowPercentA ||
              property == damperSpA ||
              property == damperPosition ||
              property == delayA ||
              property == flowPercentLevelB ||
              property == damperSpLevelB ||
              property == delayB ||
              property == damperSpLevelC ||
              property == damperResetPositionLevel)
      {
          // Check flow
          // check if airflow is less than A or B flow percent of setpoint

          if(getFlowSp().getNumeric() > 0)
          {
              // flowPercentA is entered in percent, so it is divided by 100 before scaling the
              // setpoint. With flowSp 1000 cfm and flowPercentA 50, the threshold is 500 cfm, and
              // a vavCfm of 499 qualifies while 500 does not. A flowPercentA of 0 can never
              // qualify because flow is compared with a strict less-than.
              if(getVavCfm().getNumeric() < getFlowSp().getNumeric()*(getFlowPercentA().getNumeric()/100))
              {
                  // check if damper command is less than damper position
                  if(getDamperSpA().getNumeric() < getDamperPosition().getNumeric())
                  {
                      // A requires both low flow and a damper position strictly above damperSpA. A
                      // damper exactly at the setpoint does not qualify.
                      flowA = true;
                  }
                  else
                  {
                      flowA = false;
                  }

              }
              else
              {
                  flowA = false;
              }

              // This is the same threshold test as A, using flowPercentLevelB. A and B are judged
              // independently, so with a B percent above the A percent, a low flow can qualify for
              // B while A remains false.
              if(getVavCfm().getNumeric() < getFlowSp().getNumeric()*(getFlowPercentLevelB().getNumeric()/100))
              {
                  // check if damper command is less than damper position
                  if(getDamperSpLevelB().getNumeric() < getDamperPosition().getNumeric())
                  {
                      // B requires both low flow and a damper position strictly above
                      // damperSpLevelB. A damper exactly at that level does not qualify.
                      flowB = true;
                  }
                  else
                  {
                      flowB = false;
                  }

              }
              else
              {
                  flowB = false;
              }
          }
          else
          {
              // With a flow setpoint of zero or below, no percentage of it is meaningful, so both
              // flow requests are cleared. The else branches below then cancel any pending timers.
              flowA = false;
              flowB = false;
          }


          // Now execute timers if we are looking good on the options

          if(property != flowPercentLevelB &&
                  property != damperSpLevelB &&
                  property != delayB &&
                  property != damperSpLevelC &&
                  property != damperResetPositionLevel)
          {
              // Execute timer on Request A option
              if(getVavEna().getBoolean() == true && flowA == true)
              {
                  if((ticketDelayA == null || ticketDelayA.isExpired()) && !flowAAnd)
                  {
                      // A countdown starts only when none is pending and request A is not already
                      // latched, so further qualifying changes leave it running. Request A
                      // therefore fires a full delay after the condition first became true.
                      // BRelTime.make takes milliseconds and 600*100 is 60000 ms per minute, so a
                      // delayA of 2.5 gives 150000 ms. The long cast truncates any fraction of a
                      // millisecond, and a delay of 0 schedules an immediate timeout.
                      ticketDelayA = Clock.schedule(this, BRelTime.make((long)(600*100*getDelayA().getNumeric())), delayATimeout,null);
                  }

              }
              else
              {
                  // Losing the condition clears request A at once, with no delay on exit. Only
                  // entry into the request waits for delayA.
                  if(ticketDelayA != null)
                  {
                      ticketDelayA.cancel();
                      ticketDelayA = null;
                  }
                  flowAAnd=false;
                  // Clearing satRequestA here does not recompute the combined output by itself.
                  // The single updateOutput call at the end of this block covers A, B and C
                  // together.
                  setSatRequestA(new BStatusNumeric(0,BStatus.ok));

              }
          }

          // This mirrors the A filter: edits to A-only and C-only inputs must not cancel or
          // restart the B countdown.
          if(property != flowPercentA &&
                  property != damperSpA &&
                  property != delayA &&
                  property != damperSpLevelC &&
                  property != damperResetPositionLevel)
          {
              // Execute timer on Request B option
              if(getVavEna().getBoolean() == true && flowB == true)
              {
                  if((ticketDelayB == null || ticketDelayB.isExpired()) && !flowBAnd)
                  {
                      // Same minutes-to-milliseconds conversion and start-once rule as request A. A
                      // delayB of 10 schedules 600000 ms, measured from when the B condition first
                      // became true.
                      ticketDelayB = Clock.schedule(this, BRelTime.make((long)(600*100*getDelayB().getNumeric())), delayBTimeout,null);
                  }

              }
              else
              {
                  // Losing the B condition cancels its countdown and clears request B at once,
                  // just as A does.
                  if(ticketDelayB != null)
                  {
                      ticketDelayB.cancel();
                      ticketDelayB = null;
                  }
                  flowBAnd=false;
                  setSatRequestB(new BStatusNumeric(0,BStatus.ok));
              }
          }

          // Execute damper on Request C option

          // Check to see if we are above the position, don't care what the state is
          if(getDamperPosition().getNumeric() > getDamperSpLevelC().getNumeric())
          {
              // Set the reset check to true
              setDamperResetCheck(true);

          }

          // Now check if we have gotten to reset position.  If we have , then set reset check to false
          if(getDamperPosition().getNumeric() < getDamperResetPositionLevel().getNumeric())
          {
              // This test runs after the set-to-true test, so if the reset level is configured
              // above level C and the damper sits between the two, the false wins. With the usual
              // ordering, for example level C at 90 and reset at 60, the check latches as a
              // hysteresis band. A damper at 95 sets it, 70 keeps it set, and 55 clears it.
              // Because both comparisons are strict, positions exactly at either level change
              // nothing.
              setDamperResetCheck(false);

          }

          // The latch is tracked even while the VAV is disabled, but request C is emitted only
          // while enabled. Re-enabling a VAV whose damper stayed high therefore raises request C
          // immediately.
          if(getDamperResetCheck() == true && getVavEna().getBoolean() == true)
          {
              // Request C always sends the fixed value satRequestCValue, which is 1.0. It is not
              // taken from a property.
              setSatRequestC(new BStatusNumeric(satRequestCValue, BStatus.ok));
          }
          else
          {
              setSatRequestC(new BStatusNumeric(0,BStatus.ok));
          }
          // This runs on every qualifying input change, after A, B and C have all been updated, so
          // the output always reflects the latest request values.
          updateOutput();
      }

      // A multiplier change only rescales the current output. It does not touch any timer or
      // request state.
      if(property == importanceMultiplier)
      {
          updateOutput();
      }

  }

  // The Clock ticket scheduled for the delayATimeout action reaches this handler. It latches
  // request A at satRequestAValue, which is 3.0.
  public void doDelayATimeout(Context cx)
  {
      // When unlicensed, a countdown that has already started still expires, but it has no effect
      // on request A.
      if(!getLicensedStatus()) return;
      flowAAnd = true;
      setSatRequestA(new BStatusNumeric(satRequestAValue, BStatus.ok));
      updateOutput();
      // Once fired, the ticket is expired, and dropping it lets the disable path in changed() skip
      // a needless cancel. Request A stays latched until the condition drops.
      if(ticketDelayA.isExpired())
      {
          ticketDelayA = null;
      }
  }

  // The Clock ticket scheduled for the delayBTimeout action reaches this handler. It latches
  // request B at satRequestBValue, which is 2.0.
  public void doDelayBTimeout(Context cx)
  {
      if(!getLicensedStatus()) return;
      flowBAnd = true;
      setSatRequestB(new BStatusNumeric(satRequestBValue, BStatus.ok));
      updateOutput();
      // An expired ticket is released so changed() treats B as having no countdown pending.
      if(ticketDelayB.isExpired())
      {
          ticketDelayB = null;
      }
  }

  // The output is the largest of the three request values, scaled by importanceMultiplier. With A
  // at 3, B at 0, C at 1 and a multiplier of 1.5, the output is 4.5. Because the multiplier
  // defaults to 0, the output stays 0 until a multiplier is set.
  private void updateOutput()
  {
      if(!getLicensedStatus()) return;
      // The input status is not carried through; the output is always written with ok status.
      double output = 0;
      // compare them all
      // start with C
      output = getSatRequestC().getNumeric();

      // Strict greater-than comparisons keep the earlier value on ties. Since all three requests
      // are non-negative constants or 0, a tie gives the same number whichever request wins.
      if(getSatRequestB().getNumeric() > output)
      {
          // B is higher

          output = getSatRequestB().getNumeric();

      }

      if(getSatRequestA().getNumeric() > output)
      {
          // A is highest
          output = getSatRequestA().getNumeric();

      }
      // output times the multiplier

      setStaticPressureResetRequests(new BStatusNumeric(output*getImportanceMultiplier().getNumeric(), BStatus.ok));

  }

  // The tickets are held only in memory. A pending countdown is lost on restart, and the request
  // then waits for the next qualifying change to schedule a new one.
  private Clock.Ticket ticketDelayA = null;
  private Clock.Ticket ticketDelayB = null;
  private boolean flowA = false;
  private boolean flowB = false;
  private boolean damperGreaterThan = false;
  // These fixed request levels rank A above B above C, so the max in updateOutput reports the most
  // severe active request.
  private double satRequestCValue = 1.0;
  private double satRequestBValue = 2.0;
  private double satRequestAValue = 3.0;
  private boolean flowAAnd = false;
  private boolean flowBAnd = false;
}
