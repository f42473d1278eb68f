// Stand-in for the host framework (com.tridium.kitControl), written from what the project calls.
package com.tridium.kitControl;

import com.tridium.kitControl.enums.BDisableAction;
import com.tridium.kitControl.enums.BLoopAction;
import javax.baja.control.BNumericPoint;
import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * A PID loop: every executionInterval (the timerExpired action) out becomes
 * bias + Kp * (error + Ki * integral of error in minutes + Kd * change of error per minute),
 * kept within minimumOutput..maximumOutput, where error is cv - setpoint (direct action) or
 * setpoint - cv (reverse). While loopEnable is false (or cv, setpoint are invalid) the
 * disableAction decides out.
 */
public class BLoopPoint extends BNumericPoint
{
  public static final Property loopEnable = newProperty(Flags.SUMMARY, new BStatusBoolean(true), null);
  public static final Property controlledVariable = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0), null);
  public static final Property setpoint = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0), null);
  public static final Property loopAction = newProperty(0, BLoopAction.direct, null);
  public static final Property disableAction = newProperty(0, BDisableAction.hold, null);
  public static final Property proportionalConstant = newProperty(0, 1.0, null);
  public static final Property integralConstant = newProperty(0, 0.0, null);
  public static final Property derivativeConstant = newProperty(0, 0.0, null);
  public static final Property bias = newProperty(0, 0.0, null);
  public static final Property maximumOutput = newProperty(0, 100.0, null);
  public static final Property minimumOutput = newProperty(0, 0.0, null);
  public static final Property executionInterval = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Action timerExpired = newAction(Flags.HIDDEN, null);

  public BStatusBoolean getLoopEnable() { return (BStatusBoolean)get(loopEnable); }
  public void setLoopEnable(BStatusBoolean v) { set(loopEnable, v, null); }
  public BStatusNumeric getControlledVariable() { return (BStatusNumeric)get(controlledVariable); }
  public void setControlledVariable(BStatusNumeric v) { set(controlledVariable, v, null); }
  public BStatusNumeric getSetpoint() { return (BStatusNumeric)get(setpoint); }
  public void setSetpoint(BStatusNumeric v) { set(setpoint, v, null); }
  public BLoopAction getLoopAction() { return (BLoopAction)get(loopAction); }
  public void setLoopAction(BLoopAction v) { set(loopAction, v, null); }
  public BDisableAction getDisableAction() { return (BDisableAction)get(disableAction); }
  public void setDisableAction(BDisableAction v) { set(disableAction, v, null); }
  public double getProportionalConstant() { return getDouble(proportionalConstant); }
  public void setProportionalConstant(double v) { setDouble(proportionalConstant, v, null); }
  public double getIntegralConstant() { return getDouble(integralConstant); }
  public void setIntegralConstant(double v) { setDouble(integralConstant, v, null); }
  public double getDerivativeConstant() { return getDouble(derivativeConstant); }
  public void setDerivativeConstant(double v) { setDouble(derivativeConstant, v, null); }
  public double getBias() { return getDouble(bias); }
  public void setBias(double v) { setDouble(bias, v, null); }
  public double getMaximumOutput() { return getDouble(maximumOutput); }
  public void setMaximumOutput(double v) { setDouble(maximumOutput, v, null); }
  public double getMinimumOutput() { return getDouble(minimumOutput); }
  public void setMinimumOutput(double v) { setDouble(minimumOutput, v, null); }
  public BRelTime getExecutionInterval() { return (BRelTime)get(executionInterval); }
  public void setExecutionInterval(BRelTime v) { set(executionInterval, v, null); }
  public void timerExpired() { invoke(timerExpired, null, null); }

  public void started() throws Exception
  {
    super.started();
    ticket = Clock.schedulePeriodically(this, getExecutionInterval(), timerExpired, null);
  }

  public void stopped() throws Exception
  {
    if (ticket != null) ticket.cancel();
  }

  /** One step of the loop; out takes the new loop output. */
  public void doTimerExpired()
  {
    long now = Clock.ticks();
    double minutes = lastTicks == 0 ? 0 : (now - lastTicks) / 60000.0;
    lastTicks = now;
    BStatusNumeric cv = getControlledVariable(), sp = getSetpoint();
    double v;
    if (!getLoopEnable().getValue() || !getLoopEnable().getStatus().isValid() || !cv.getStatus().isValid() || !sp.getStatus().isValid())
    {
      integral = 0;
      lastError = Double.NaN;
      switch (getDisableAction().getOrdinal())
      {
        case BDisableAction.ZERO: v = 0; break;
        case BDisableAction.MINIMUM: v = getMinimumOutput(); break;
        case BDisableAction.MAXIMUM: v = getMaximumOutput(); break;
        default: v = getOut().getValue(); break;
      }
    }
    else
    {
      double error = getLoopAction() == BLoopAction.direct ? cv.getValue() - sp.getValue() : sp.getValue() - cv.getValue();
      integral += error * minutes;
      double derivative = Double.isNaN(lastError) || minutes == 0 ? 0 : (error - lastError) / minutes;
      lastError = error;
      v = getBias() + getProportionalConstant() * (error + getIntegralConstant() * integral + getDerivativeConstant() * derivative);
      v = Math.max(getMinimumOutput(), Math.min(getMaximumOutput(), v));
    }
    loopOutput = v;
    hasOutput = true;
    execute();
  }

  public void onExecute(BStatusValue out, Context cx)
  {
    if (!hasOutput) return;
    ((BStatusNumeric)out).setValue(loopOutput);
    out.setStatus(BStatus.ok);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoopPoint.class);

  private Clock.Ticket ticket;
  private long lastTicks;
  private double integral, lastError = Double.NaN, loopOutput;
  private boolean hasOutput;
}
