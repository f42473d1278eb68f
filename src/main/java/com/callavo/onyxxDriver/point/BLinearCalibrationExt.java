/*
 * Rescales a numeric point's value in place each time the point executes, as value times gain plus
 * offset. With the defaults, gain 1 and offset 0, the value passes through unchanged. The units
 * property only labels the offset.
 */
package com.callavo.onyxxDriver.point;

import javax.baja.control.BPointExtension;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Calibrates a numeric point's value on each execution: out = value * gain + offset, the offset
 * being in the point's units.
 */
@NiagaraType
public class BLinearCalibrationExt
  extends BPointExtension
{
/*-
class BLinearCalibrationExt
  {
   properties
    {
     units: BUnit
     gain: double
     offset: double
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BUnit getUnits() { return (BUnit)get(units); }
  public void setUnits(BUnit v) { set(units, v, null); }
  public static final Property units = newProperty(0, BUnit.DEFAULT, null);

  public double getGain() { return getDouble(gain); }
  public void setGain(double v) { setDouble(gain, v, null); }
  public static final Property gain = newProperty(0, 1.0, null);

  public double getOffset() { return getDouble(offset); }
  public void setOffset(double v) { setDouble(offset, v, null); }
  public static final Property offset = newProperty(0, 0.0, null);
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearCalibrationExt.class);

  public BLinearCalibrationExt() {}

  public BLinearCalibrationExt(BUnit units)
  {
    setUnits(units);
  }

  public BFacets getSlotFacets(Slot slot)
  {
    // Only offset takes the units facet, since it is added to the value; gain is a plain factor
    // with no unit.
    if (slot == offset) return BFacets.make(BFacets.UNITS, getUnits());
    return super.getSlotFacets(slot);
  }

  public void onExecute(BStatusValue out, Context cx)
  {
    // Boolean, enum and string values pass through untouched.
    if (!(out instanceof BStatusNumeric)) return;
    BStatusNumeric value = (BStatusNumeric)out;
    // For example, a reading of 10 with gain 2 and offset 0.5 becomes 10 * 2 + 0.5 = 20.5.
    value.setValue(value.getValue() * getGain() + getOffset());
  }
}
