// Stand-in for the host framework (javax.baja.control.util): the argument of a numeric writable's override action.
package javax.baja.control.util;

import javax.baja.sys.*;

public class BNumericOverride extends BOverride
{
  public static final Property value = newProperty(0, 0.0, null);

  public BNumericOverride() {}
  public BNumericOverride(BRelTime duration, double v) { super(duration); setValue(v); }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }
  public BValue getValueValue() { return BDouble.make(getValue()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericOverride.class);
}
