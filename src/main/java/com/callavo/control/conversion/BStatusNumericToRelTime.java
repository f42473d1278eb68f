/*
 * Turns a numeric input, read as milliseconds, seconds, minutes or hours, into a BRelTime of
 * milliseconds times a multiplier. The conversion runs in changed, not on execution, and reacts to
 * edits of in, units and multiplier. It runs only while the component is running, and once the
 * component has started it also needs a valid license.
 */
package com.callavo.control.conversion;

import com.callavo.control.BLicensedComponent;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * StatusNumericToRelTime
 * Converts <milliseconds, seconds, minutes, hours> from BStatusNumeric to BRelTime
 */
public class BStatusNumericToRelTime
extends BLicensedComponent
{

////////////////////////////////////////////////////////////////
//// Properties
////////////////////////////////////////////////////////////////


/**
 * Slot: out
 */
public BRelTime getOut() { return (BRelTime)get(out); }
public void setOut(BRelTime v) { set(out, v, null); }

/**
 * Slot: in
 */
public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
public void setIn(BStatusNumeric v) { set(in, v, null); }

/**
 * Slot: units
 */
public BDynamicEnum getUnits() { return (BDynamicEnum)get(units); }
public void setUnits(BDynamicEnum v) { set(units, v, null); }

/**
 * Slot: multiplier
 */
public int getMultiplier() { return getInt(multiplier); }
public void setMultiplier(int v) { setInt(multiplier, v, null); }

////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

/** Type */
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BStatusNumericToRelTime.class);

  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  private static String[] conversionTags = { "milliseconds", "seconds", "minutes", "hours" };
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, BRelTime.DEFAULT, null);
  public static final Property in = newProperty(Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(0, BStatus.nullStatus), null);
  /**
   * Static initializers run in textual order, so conversionTags must stay declared above this line
   * for conversionUnit to see it.
   */
  public static final Property units = newProperty(0, conversionUnit(), null);
  public static final Property multiplier = newProperty(Flags.HIDDEN, 1, BFacets.make(BFacets.MIN, BInteger.make(3)));
  
  
  /**
   * These ordinals match positions in conversionTags; ordinal 0, milliseconds, needs no constant
   * because it takes no factor.
   */
  private static final int SECONDS = 1;
  private static final int MINUTES = 2;
  private static final int HOURS = 3;
  
////////////////////////////////////////////////////////////////
// Overriding changed
////////////////////////////////////////////////////////////////

// Recompute the out value when in, units or multiplier change
@Override
public void changed(Property prop, Context cx)
{
  if (!isRunning())
  {
    return;
  }

  // The license is checked only after start; before that, changes pass this gate.
  if (isStarted() && !checkLicense())
  {
    return;
  }
  
  if ( prop == in ||
       prop == units ||
       prop == multiplier)
  {
    
  // if the input is null, output the default rel time
    if (getIn().getStatus().isNull())
    {
      setOut(BRelTime.DEFAULT);
    }
    else
    {
      double outValue = getIn().getValue();

      // falls through to convert to milliseconds
      switch (getUnits().getOrdinal())
      {
        // Hours pick up 60 * 60 * 1000, minutes 60 * 1000 and seconds 1000, while milliseconds
        // keep the value as is; for example, 2 minutes becomes 120000.
        case HOURS:
          outValue *= 60;
          
        case MINUTES:
          outValue *= 60;
        
        case SECONDS:
          outValue *= 1000;
      }
    
      // The cast applies to outValue before the multiplication, so the fraction is dropped toward
      // zero first: 1.5 milliseconds with multiplier 2 gives 1 * 2 = 2, not 3.
      setOut(BRelTime.make((long) outValue * getMultiplier()));
    }
  }
}


private static BDynamicEnum conversionUnit()
{
  // Units start at ordinal 1, seconds.
  return BDynamicEnum.make(1, BEnumRange.make(conversionTags));
}
}
