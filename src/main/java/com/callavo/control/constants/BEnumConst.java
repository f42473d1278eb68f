/*
 * Enum point whose value comes from a BConstantProxyExt. The set action passes a BDynamicEnum to
 * the extension's setValue, which stores it in In with ok status for the point to copy to out.
 */
package com.callavo.control.constants;

import javax.baja.control.BEnumPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumConst
  extends BEnumPoint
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

  public static final Action set = newAction(256, BDynamicEnum.DEFAULT, null);

  public void set(BDynamicEnum arg)
  {
    invoke(set, arg, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BEnumConst.class);

  /**
   * The set action's argument carries the point's facets, and its default is the value currently
   * on out.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    if (slot == set) {
      return getFacets();
    }
    return super.getSlotFacets(slot);
  }

  public BValue getActionParameterDefault(Action action)
  {
    if (action == set) {
      return getOut().getValueValue();
    }
    return super.getActionParameterDefault(action);
  }

  /**
   * The cast requires proxyExt to remain a BConstantProxyExt.
   */
  public void doSet(BDynamicEnum value)
  {
    ((BConstantProxyExt)getProxyExt()).setValue(value);
  }
}
