package com.callavo.control.hvac;

import com.callavo.control.util.Util;
import com.tridium.kitControl.enums.BLoopAction;
import com.tridium.kitControl.logic.BLogic;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHighLowTstat is a two-position control logic module with hysteresis.
 * With direct action the output turns true once cv reaches sp + highDiff
 * and false once cv falls to sp - lowDiff; in between it holds its last
 * value. Reverse action inverts the output.
 */
public class BHighLowTstat
  extends BLogic
{

//<editor-fold desc="BITE cv BPropertyDoc">
  /**
   * Slot accessor for property cv.
   *   control variable.
   *
   * @see #getCv
   * @see #setCv
   */
  public static final Property cv = newProperty(0, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@link #cv} property.
   * control variable.
   * @see #cv
   */
  public BStatusNumeric getCv() { return (BStatusNumeric)get(cv); }

  /**
   * Set the {@link #cv} property.
   * control variable.
   * @see #cv
   */
  public void setCv(BStatusNumeric v) { set(cv, v, null); }
//</editor-fold>

//<editor-fold desc="BITE sp BPropertyDoc">
  /**
   * Slot accessor for property sp.
   *   setpoint.
   *
   * @see #getSp
   * @see #setSp
   */
  public static final Property sp = newProperty(0, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@link #sp} property.
   * setpoint.
   * @see #sp
   */
  public BStatusNumeric getSp() { return (BStatusNumeric)get(sp); }

  /**
   * Set the {@link #sp} property.
   * setpoint.
   * @see #sp
   */
  public void setSp(BStatusNumeric v) { set(sp, v, null); }
//</editor-fold>

//<editor-fold desc="BITE lowDiff BPropertyDoc">
  /**
   * Slot accessor for property lowDiff.
   *   low side differential.
   *
   * @see #getLowDiff
   * @see #setLowDiff
   */
  public static final Property lowDiff = newProperty(0, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@link #lowDiff} property.
   * low side differential.
   * @see #lowDiff
   */
  public BStatusNumeric getLowDiff() { return (BStatusNumeric)get(lowDiff); }

  /**
   * Set the {@link #lowDiff} property.
   * low side differential.
   * @see #lowDiff
   */
  public void setLowDiff(BStatusNumeric v) { set(lowDiff, v, null); }
//</editor-fold>

//<editor-fold desc="BITE highDiff BPropertyDoc">
  /**
   * Slot accessor for property highDiff.
   *   high side differential.
   *
   * @see #getHighDiff
   * @see #setHighDiff
   */
  public static final Property highDiff = newProperty(0, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@link #highDiff} property.
   * high side differential.
   * @see #highDiff
   */
  public BStatusNumeric getHighDiff() { return (BStatusNumeric)get(highDiff); }

  /**
   * Set the {@link #highDiff} property.
   * high side differential.
   * @see #highDiff
   */
  public void setHighDiff(BStatusNumeric v) { set(highDiff, v, null); }
//</editor-fold>

//<editor-fold desc="BITE action BPropertyDoc">
  /**
   * Slot accessor for property action.
   *   Action of control logic.
   *
   * @see #getAction
   * @see #setAction
   */
  public static final Property action = newProperty(0, BLoopAction.direct, null);

  /**
   * Get the {@link #action} property.
   * Action of control logic.
   * @see #action
   */
  public BLoopAction getAction() { return (BLoopAction)get(action); }

  /**
   * Set the {@link #action} property.
   * Action of control logic.
   * @see #action
   */
  public void setAction(BLoopAction v) { set(action, v, null); }
//</editor-fold>

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHighLowTstat.class);

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  @Override
  public void started()
  {
    // licensed is read only at start, so a license change takes effect after a restart.
    if (!isRunning()) return;
    licensed = Util.checkLicense();
  }

////////////////////////////////////////////////////////////////
// Logic
////////////////////////////////////////////////////////////////

  @Override  
  public void onExecute(BStatusValue o, Context cx)
  {
    if (!licensed)
    {
      Util.notLicensed();
      return;
    }

    BStatusNumeric controlVariable = getCv();
    BStatusNumeric setpoint = getSp();
    
    BStatusBoolean out = (BStatusBoolean) o;
    BStatus sa = controlVariable.getStatus();
    BStatus sb = setpoint.getStatus();
    
    // A null on either input forces the output to false with null status, whatever its last value.
    if ((sa.isNull() || sb.isNull()))
    {
      out.setValue(false);
      out.setStatus(BStatus.nullStatus);
      return;
    }
    
    // Status bits of both inputs are merged, so a fault or override on either one shows on the
    // output.
    out.setStatus(propagate(BStatus.make(sa.getBits() | sb.getBits())));
    if (sa.isValid() && sb.isValid())
    {
      out.setValue(calculate());
    }
    else
    {
      // Non-null but invalid input gives false with the merged status rather than keeping the last
      // output.
      out.setValue(false);
    }

    // Null output if nullOnInactive set
    if(getNullOnInactive() && !out.getValue())
    {
      out.setStatusNull(true);
    }
    
  }

  /*
    Return true at or above the high limit, false at or below the low limit,
    otherwise the current output; inverted for reverse action.
   */
  protected boolean calculate()
  {    
    double highValue = getSp().getValue() + getHighDiff().getValue();
    double lowValue = getSp().getValue() - getLowDiff().getValue();
    // The last output is the memory that holds the value inside the band between lowValue and
    // highValue.
    boolean returnValue = getOut().getValue();

    // Under reverse action the stored output is inverted into the direct sense before the limits
    // are tested, then inverted back below. For example, with sp 70, highDiff 2 and lowDiff 1, a
    // cv of 72 gives direct true and reverse false.
    if (getAction() != BLoopAction.direct)
      returnValue = !returnValue;
    double currentValue = getCv().getValue();
    // When highValue is at or below lowValue, the high test wins because it is checked first.
    if (currentValue >= highValue)
      returnValue = true;
    else if (currentValue <= lowValue)
      returnValue = false;

    if (getAction() != BLoopAction.direct)
      returnValue = !returnValue;
    
    return returnValue;            
  }

  private boolean licensed = false;
 

}
