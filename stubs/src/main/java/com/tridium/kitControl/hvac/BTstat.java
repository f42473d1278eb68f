// Stand-in for the host framework (com.tridium.kitControl.hvac), written from what the project calls.
package com.tridium.kitControl.hvac;

import com.tridium.kitControl.enums.BLoopAction;
import com.tridium.kitControl.logic.BLogic;
import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * A two-position thermostat: out turns on once cv reaches sp + diff/2 and off once it falls to
 * sp - diff/2, holding between (reverse action inverts it). A null cv or sp gives a null out.
 */
public class BTstat extends BLogic
{
  public static final Property cv = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public static final Property sp = newProperty(Flags.SUMMARY, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public static final Property diff = newProperty(0, new BStatusNumeric(1.0), null);
  public static final Property action = newProperty(0, BLoopAction.direct, null);

  public BStatusNumeric getCv() { return (BStatusNumeric)get(cv); }
  public void setCv(BStatusNumeric v) { set(cv, v, null); }
  public BStatusNumeric getSp() { return (BStatusNumeric)get(sp); }
  public void setSp(BStatusNumeric v) { set(sp, v, null); }
  public BStatusNumeric getDiff() { return (BStatusNumeric)get(diff); }
  public void setDiff(BStatusNumeric v) { set(diff, v, null); }
  public BLoopAction getAction() { return (BLoopAction)get(action); }
  public void setAction(BLoopAction v) { set(action, v, null); }

  public void onExecute(BStatusValue o, Context cx)
  {
    BStatusBoolean out = (BStatusBoolean)o;
    BStatus a = getCv().getStatus(), b = getSp().getStatus();
    if (a.isNull() || b.isNull())
    {
      out.setValue(false);
      out.setStatus(BStatus.nullStatus);
      return;
    }
    out.setStatus(propagate(BStatus.make(a.getBits() | b.getBits())));
    out.setValue(a.isValid() && b.isValid() && calculate());
    if (getNullOnInactive() && !out.getValue()) out.setStatusNull(true);
  }

  protected boolean calculate()
  {
    double half = getDiff().getValue() / 2.0;
    boolean r = getOut().getValue();
    boolean direct = getAction() == BLoopAction.direct;
    if (!direct) r = !r;
    double v = getCv().getValue();
    if (v >= getSp().getValue() + half) r = true;
    else if (v <= getSp().getValue() - half) r = false;
    return direct ? r : !r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTstat.class);
}
