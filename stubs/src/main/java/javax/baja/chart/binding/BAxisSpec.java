// Stand-in for the host framework (javax.baja.chart.binding), written from what the project calls.
package javax.baja.chart.binding;

import javax.baja.sys.*;
import javax.baja.util.BTypeSpec;

/** How a binding's y axis is set up: the type of its values and its bounds (NaN for automatic). */
public class BAxisSpec extends BStruct
{
  public static final Property valueType = newProperty(0, BTypeSpec.NULL, null);
  public BTypeSpec getValueType() { return (BTypeSpec)get(valueType); }
  public void setValueType(BTypeSpec v) { set(valueType, v, null); }

  public static final Property min = newProperty(0, Double.NaN, null);
  public double getMin() { return getDouble(min); }
  public void setMin(double v) { setDouble(min, v, null); }

  public static final Property max = newProperty(0, Double.NaN, null);
  public double getMax() { return getDouble(max); }
  public void setMax(double v) { setDouble(max, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxisSpec.class);
}
