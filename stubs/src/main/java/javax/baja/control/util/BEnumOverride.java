// Stand-in for the host framework (javax.baja.control.util): the argument of an enum writable's override action.
package javax.baja.control.util;

import javax.baja.sys.*;

public class BEnumOverride extends BOverride
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BEnumOverride() {}
  public BEnumOverride(BRelTime duration, BDynamicEnum v) { super(duration); setValue(v); }

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }
  public void setValue(BDynamicEnum v) { set(value, v, null); }
  public BValue getValueValue() { return getValue(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumOverride.class);
}
