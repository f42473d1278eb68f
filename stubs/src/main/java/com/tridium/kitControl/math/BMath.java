// Stand-in for the host framework (com.tridium.kitControl.math), written from what the project calls.
package com.tridium.kitControl.math;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatus;
import javax.baja.sys.*;

/** A numeric point worked out by math from its inputs; its subclasses write out in onExecute. */
public abstract class BMath extends BNumericPoint
{
  /** The status bits of the inputs that are passed on to out: disabled, fault, down, stale, overridden. */
  public BStatus propagate(BStatus s)
  {
    return BStatus.make(s.getBits() & (BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN | BStatus.STALE | BStatus.OVERRIDDEN));
  }

  /** Called by the host when the station's clock is shifted. */
  public void clockChanged(BRelTime shift) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMath.class);
}
