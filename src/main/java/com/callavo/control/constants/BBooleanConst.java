/*
 * Boolean point whose value is held by a BConstantProxyExt. The active, inactive and set actions
 * each hand a boolean to the extension's setValue. That method stores it with ok status for the
 * point's execution to copy to out.
 */
package com.callavo.control.constants;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanConst
  extends BBooleanPoint
{
  public static final Property proxyExt = newProperty(0,
    new BConstantProxyExt(), null);

  public BAbstractProxyExt getProxyExt()
  {
    return (BAbstractProxyExt)get(proxyExt);
  }

  public void setProxyExt(BAbstractProxyExt v)
  {
    set(proxyExt, v, null);
  }

  public static final Action active = newAction(256, null);

  public void active()
  {
    invoke(active, null, null);
  }

  public static final Action inactive = newAction(256, null);

  public void inactive()
  {
    invoke(inactive, null, null);
  }

  public static final Action set = newAction(256, BBoolean.FALSE, null);

  public void set(BBoolean arg)
  {
    invoke(set, arg, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BBooleanConst.class);

  /**
   * The set action's argument carries the point's own facets instead of the inherited slot facets.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    if (slot == set) {
      return getFacets();
    }
    return super.getSlotFacets(slot);
  }

  /**
   * The default argument offered for set is the value currently on out.
   */
  public BValue getActionParameterDefault(Action action)
  {
    if (action == set) {
      return getOut().getValueValue();
    }
    return super.getActionParameterDefault(action);
  }

  /**
   * These handlers cast proxyExt to BConstantProxyExt, so another extension type in that slot
   * makes them throw.
   */
  public void doActive()
  {
    ((BConstantProxyExt)getProxyExt()).setValue(true);
  }

  public void doInactive()
  {
    ((BConstantProxyExt)getProxyExt()).setValue(false);
  }

  public void doSet(BBoolean value)
  {
    ((BConstantProxyExt)getProxyExt()).setValue(value.getBoolean());
  }
}
