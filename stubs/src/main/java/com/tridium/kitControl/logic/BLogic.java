// Stand-in for the host framework (com.tridium.kitControl.logic), written from what the project calls.
package com.tridium.kitControl.logic;

import javax.baja.control.BBooleanPoint;
import javax.baja.status.BStatus;
import javax.baja.sys.*;

/** A boolean point worked out by logic from its inputs; its subclasses write out in onExecute. */
public abstract class BLogic extends BBooleanPoint
{
  /** When set, an inactive (false) out is shown with null status. */
  public static final Property nullOnInactive = newProperty(0, false, null);
  public boolean getNullOnInactive() { return getBoolean(nullOnInactive); }
  public void setNullOnInactive(boolean v) { setBoolean(nullOnInactive, v, null); }

  /** The status bits of the inputs that are passed on to out: disabled, fault, down, stale, overridden. */
  public BStatus propagate(BStatus s)
  {
    return BStatus.make(s.getBits() & PROPAGATED);
  }

  static final int PROPAGATED = BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN | BStatus.STALE | BStatus.OVERRIDDEN;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLogic.class);
}
