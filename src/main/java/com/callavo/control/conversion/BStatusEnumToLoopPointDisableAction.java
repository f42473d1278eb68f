/*
 * Maps the ordinal of the status enum input onto a BDisableAction on each execution, clamping the
 * ordinal into the range 0 to 3. The input's status is not carried over, because the output holds
 * only the action. Each call reads the input enum again rather than caching it.
 */
package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;
import com.tridium.kitControl.enums.BDisableAction;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * StatusEnumToLoopPointDisableAction
 * Converts the ordinal of a status enum, clamped to 0..3, to a BDisableAction
 */
public class BStatusEnumToLoopPointDisableAction
extends BExecutableComponent
{

////////////////////////////////////////////////////////////////
//// Properties
////////////////////////////////////////////////////////////////


/**
 * Slot: out
 */
public BDisableAction getOut() { return (BDisableAction)get(out); }
public void setOut(BDisableAction v) { set(out, v, null); }

/**
 * Slot: in
 */
public BStatusEnum getIn() { return (BStatusEnum)get(in); }
public void setIn(BStatusEnum v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

/** Type */
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BStatusEnumToLoopPointDisableAction.class);

  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY, BDisableAction.hold, null);
  public static final Property in = newProperty(520, new BStatusEnum(), null);
  
////////////////////////////////////////////////////////////////
// Overriding doExecute
////////////////////////////////////////////////////////////////

@Override
public void doExecute()
{
  // Ordinals 0 through 3 pass straight through, and the two branches below clamp the rest, so -2
  // gives make(0) and 7 gives make(3).
  if ( (getIn().getEnum().getOrdinal() >= 0) && (getIn().getEnum().getOrdinal() <= 3) )
  {
    setOut(BDisableAction.make(getIn().getEnum().getOrdinal()));
  }
  else if (getIn().getEnum().getOrdinal() < 0)
  {
    setOut(BDisableAction.make(0));
  }
  else if (getIn().getEnum().getOrdinal() > 3)
  {
    // Every int ordinal lands in one of the three branches, so out is set on every execution.
    setOut(BDisableAction.make(3));
  }
}
}
