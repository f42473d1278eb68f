// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * A binding that sets properties of its widget from its target. A dynamic property of the binding
 * named after a widget property marks that property as bound: it gets the target's value,
 * converted to the property's kind of value (numbers, booleans, strings; a status value gives its
 * value).
 */
public class BValueBinding extends BBinding
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueBinding.class);

  /** The value that the binding gives the widget's property, or null to leave it alone. */
  public BValue getOnWidget(Property prop)
  {
    if (!isBound() || getWidget() == null) return null;
    Property mark = getProperty(prop.getName());
    if (mark == null || mark.isFrozen()) return null;
    return convert(get(), getWidget().get(prop));
  }

  /** Sets each bound widget property. */
  public void targetChanged()
  {
    BWidget w = getWidget();
    if (w == null || !isBound()) return;
    for (Property p : w.getPropertiesArray())
    {
      BValue v = getOnWidget(p);
      if (v != null && !v.equivalent(w.get(p))) w.set(p, v);
    }
  }

  private static BValue convert(BObject from, BValue to)
  {
    if (from == null || to == null) return null;
    if (from instanceof BStatusValue && !(to instanceof BStatusValue)) from = ((BStatusValue)from).getValueValue();
    if (from.getType() == to.getType()) return (BValue)from;
    if (to instanceof BNumber && from instanceof BINumeric)
    {
      double d = ((BINumeric)from).getNumeric();
      if (to instanceof BInteger) return BInteger.make((int)d);
      if (to instanceof BLong) return BLong.make((long)d);
      if (to instanceof BFloat) return BFloat.make((float)d);
      return BDouble.make(d);
    }
    if (to instanceof BBoolean && from instanceof BIBoolean) return BBoolean.make(((BIBoolean)from).getBoolean());
    if (to instanceof BString) return BString.make(from.toString(null));
    return null;
  }
}
