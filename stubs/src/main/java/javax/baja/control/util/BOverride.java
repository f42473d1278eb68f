// Stand-in for the host framework (javax.baja.control.util): the argument of an override action.
package javax.baja.control.util;

import javax.baja.sys.*;

/** An override for a time (a duration of 0 lasts until auto). */
public class BOverride extends BStruct
{
  public static final Property duration = newProperty(0, BRelTime.DEFAULT, null);

  public BOverride() {}
  public BOverride(BRelTime d) { setDuration(d); }

  public BRelTime getDuration() { return (BRelTime)get(duration); }
  public void setDuration(BRelTime v) { set(duration, v, null); }

  /** The value that the override writes (none for a plain override). */
  public BValue getValueValue() { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOverride.class);
}
