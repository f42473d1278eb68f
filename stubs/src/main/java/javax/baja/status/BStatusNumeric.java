// Stand-in for the host framework (javax.baja.status).
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusNumeric extends BStatusValue implements BINumeric
{
  public static final Property value = newProperty(Flags.SUMMARY, 0.0, null);

  public BStatusNumeric() {}
  public BStatusNumeric(double v) { setValue(v); }
  public BStatusNumeric(double v, BStatus s) { setValue(v); setStatus(s); }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }
  public double getNumeric() { return getValue(); }
  public Property getValueProperty() { return value; }
  public String valueToString(Context cx) { return BDouble.toString(getValue(), cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
}
