// Stand-in for the host framework (javax.baja.control.util): the argument of a string writable's override action.
package javax.baja.control.util;

import javax.baja.sys.*;

public class BStringOverride extends BOverride
{
  public static final Property value = newProperty(0, "", null);

  public BStringOverride() {}
  public BStringOverride(BRelTime duration, String v) { super(duration); setValue(v); }

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }
  public BValue getValueValue() { return BString.make(getValue()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringOverride.class);
}
