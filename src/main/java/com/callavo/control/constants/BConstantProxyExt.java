/*
 * Proxy extension that turns a control point into a constant. It keeps a dynamic In slot holding a
 * status value whose type matches the parent point, and onExecute copies that value and status to
 * the point's out. The typed setValue overloads, called by the constant points' actions, write
 * into In and mark it ok. changed() re-executes the point when In changes. The In slot is created
 * on demand by isParentLegal, setValue or onExecute through checkInSlot.
 */
package com.callavo.control.constants;

import com.callavo.control.util.Util;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BConstantProxyExt
  extends BAbstractProxyExt
{
  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BConstantProxyExt.class);

  /**
   * The license is checked once here and cached; until started() runs, onExecute is not blocked by
   * it.
   */
  public void started()  {
    licensed = Util.checkLicense();
    started = true;
  }

  public boolean isParentLegal(BComponent parent)
  {
    boolean legal = super.isParentLegal(parent);
    if (legal) {
      checkInSlot();
    }
    return legal;
  }

  /**
   * Matches by name because In is a dynamic slot with no static Property.
   */
  public void changed(Property p, Context cx)
  {
    if (p.getName().equals("In")) {
      executePoint();
    }
  }

  public void onExecute(BStatusValue out, Context cx)
  {
    if ((started) && (!licensed))
    {
      Util.notLicensed();
      return;
    }

    BValue in = checkInSlot();
    if ((in != null) && ((in instanceof BStatusValue))) {
      BStatusValue value = (BStatusValue)in;
      // A type mismatch, such as a numeric In under a boolean point, replaces In with a fresh
      // null-status value of the parent's type.
      if (!value.getType().is(out.getType())) {
        value = fixInSlot(getParentPoint());
      }
      // The value is copied only when the value objects differ, and the status only when unequal.
      if (value.getValueValue() != out.getValueValue())
        out.setValueValue(value.getValueValue());
      if (!value.getStatus().equals(out.getStatus())) {
        out.setStatus(value.getStatus());
      }
    }
  }

  /**
   * Each overload assumes In already holds the matching status type, or the cast throws; setting
   * ok replaces the null status that a newly created In starts with.
   */
  public void setValue(boolean value) {
    checkInSlot();
    ((BStatusBoolean)get("In")).setValue(value);
    setStatus((BStatusValue)get("In"));
  }

  public void setValue(double value) {
    checkInSlot();
    ((BStatusNumeric)get("In")).setValue(value);
    setStatus((BStatusValue)get("In"));
  }

  public void setValue(BDynamicEnum value) {
    checkInSlot();
    ((BStatusEnum)get("In")).setValue(value);
    setStatus((BStatusValue)get("In"));
  }

  public void setValue(String value) {
    checkInSlot();
    ((BStatusString)get("In")).setValue(value);
    setStatus((BStatusValue)get("In"));
  }

  private void setStatus(BStatusValue value) {
    value.setStatus(BStatus.ok);
  }

  private BValue checkInSlot() {
    BValue in = get("In");
    if (in == null) {
      in = fixInSlot(getParentPoint());
    }
    return in;
  }

  /**
   * Picks the status type from the parent point's class: boolean false, numeric NaN, enum default,
   * and a string value for any other point; each starts with null status.
   */
  private BStatusValue fixInSlot(BControlPoint parent) {
    BStatusValue value;

    if ((Object)parent instanceof BBooleanPoint) {
      value = new BStatusBoolean(false, BStatus.nullStatus);
    } else {
		if((Object)parent instanceof BNumericPoint) {
      value = new BStatusNumeric(Double.NaN, BStatus.nullStatus);
    } else {
		if((Object)parent instanceof BEnumPoint) {
      value = new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus);
	  }else {
	  value = new BStatusString("", BStatus.nullStatus);
	  }
    }
    }

    // Replaces an existing In of the wrong type, otherwise adds the slot.
    if (get("In") != null)
      set("In", value);
    else {
      add("In", value);
    }
    return value;
  }

  private boolean licensed = false;
  private boolean started = false;
  private static final String inSlot = "In";
}
