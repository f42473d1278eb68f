// Stand-in for the host framework (javax.baja.status): a value with its status.
package javax.baja.status;

import javax.baja.sys.*;

public abstract class BStatusValue extends BStruct implements BIStatusValue
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public void setStatus(int bits) { setStatus(BStatus.make(bits)); }
  public BStatusValue getStatusValue() { return this; }

  public abstract Property getValueProperty();
  public BValue getValueValue() { return get(getValueProperty()); }
  public void setValueValue(BValue v) { set(getValueProperty(), v, null); }

  public boolean isNull() { return getStatus().isNull(); }
  public void setValue(BStatusValue v) { setValueValue(v.getValueValue()); setStatus(v.getStatus()); }
  public void copyFrom(BStatusValue v) { setValue(v); }
  public void setStatusNull(boolean v) { setStatus(BStatus.makeNull(getStatus(), v)); }

  public String valueToString(Context cx) { return getValueValue().toString(cx); }
  public String toString(Context cx)
  {
    return valueToString(cx) + " " + getStatus().toString(cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValue.class);
}
