// Stand-in for the host framework (javax.baja.status).
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusBoolean extends BStatusValue implements BIBoolean
{
  public static final Property value = newProperty(Flags.SUMMARY, false, null);

  public BStatusBoolean() {}
  public BStatusBoolean(boolean v) { setValue(v); }
  public BStatusBoolean(boolean v, BStatus s) { setValue(v); setStatus(s); }

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }
  public boolean getBoolean() { return getValue(); }
  public Property getValueProperty() { return value; }
  public String valueToString(Context cx) { return BBoolean.make(getValue()).toString(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);
}
