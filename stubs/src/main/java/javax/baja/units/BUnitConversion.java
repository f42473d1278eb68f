// Stand-in for the host framework (javax.baja.units), written from what the project calls.
package javax.baja.units;

import javax.baja.sys.*;

/** How values are shown: in their own units, in metric units or in English units. */
public final class BUnitConversion extends BFrozenEnum
{
  private BUnitConversion(int ordinal) { super(ordinal); }
  public static BUnitConversion make(int ordinal) { return (BUnitConversion)none.getRange().get(ordinal, false); }

  public static final BUnitConversion none = new BUnitConversion(0), metric = new BUnitConversion(1), english = new BUnitConversion(2);
  public static final BUnitConversion DEFAULT = none;

  /** The unit that a value in the given unit is shown in under this conversion. */
  public BUnit getDesiredUnit(BUnit unit)
  {
    for (String[] pair : PAIRS)
    {
      if (this == english && unit.getUnitName().equals(pair[0])) return BUnit.getUnit(pair[1]);
      if (this == metric && unit.getUnitName().equals(pair[1])) return BUnit.getUnit(pair[0]);
    }
    return unit;
  }

  /** Metric and English units of the same quantity. */
  private static final String[][] PAIRS = { { "celsius", "fahrenheit" } };

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnitConversion.class);
}
