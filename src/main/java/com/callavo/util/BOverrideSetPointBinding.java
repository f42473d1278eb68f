/*
 * Binds a widget to a writable control point and saves the widget's edits as timed overrides, not
 * plain writes. A save starts when the widget invokes an action or fires a topic whose name equals
 * widgetEvent, or when save is called. saveOverride reads the widget property named by
 * widgetProperty, and saveAction chooses the override action from the target type and the value
 * type, using duration as the override length. In the other direction, targetChanged calls
 * loadOverride, which converts the target value to the type of the widget property with convert.
 * Widgets of type BOverrideSetPointFE handle both loading and saving themselves.
 */
package com.callavo.util;

import com.callavo.px.editor.BOverrideSetPointFE;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringWritable;
import javax.baja.control.util.BEnumOverride;
import javax.baja.control.util.BNumericOverride;
import javax.baja.control.util.BOverride;
import javax.baja.control.util.BStringOverride;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.BWidget;
import javax.baja.workbench.CannotSaveException;

@NiagaraType
@NiagaraProperties({
// Every override this binding sends lasts this long; the default is thirty minutes.
@NiagaraProperty(name = "duration", type = "BRelTime", defaultValue = "BRelTime.makeMinutes(30)"),
@NiagaraProperty(name = "widgetEvent", type = "String", defaultValue = ""),
@NiagaraProperty(name = "widgetProperty", type = "String", defaultValue = "")
})
public class BOverrideSetPointBinding
    extends BValueBinding
{

////////////////////////////////////////////////////////////////
// Property "duration"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>duration</code> property.
   * @see #getDuration
   * @see #setDuration
   */
  public static final Property duration = newProperty(0, BRelTime.makeMinutes(30), null);

/**
   * Get the <code>duration</code> property.
   */
  public BRelTime getDuration() { return (BRelTime)get(duration); }
  
/**
   * Set the <code>duration</code> property.
   */
  public void setDuration(BRelTime v) { set(duration, v, null); }

////////////////////////////////////////////////////////////////
// Property "widgetEvent"
////////////////////////////////////////////////////////////////
/**
   * Slot for the <code>widgetEvent</code> property.
   * @see #getWidgetEvent
   * @see #setWidgetEvent
   */
  public static final Property widgetEvent = newProperty(0, "", null);
 
/**
   * Get the <code>widgetEvent</code> property.
   */
  public String getWidgetEvent() { return getString(widgetEvent); }

/**
   * Set the <code>widgetEvent</code> property.
   */
  public void setWidgetEvent(String v) { setString(widgetEvent, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "widgetProperty"
////////////////////////////////////////////////////////////////
/**
   * Slot for the <code>widgetProperty</code> property.
   * @see #getWidgetProperty
   * @see #setWidgetProperty
   */
  public static final Property widgetProperty = newProperty(0, "", null);
  
/**
   * Get the <code>widgetProperty</code> property.
   */
  public String getWidgetProperty() { return getString(widgetProperty); }
  
/**
   * Set the <code>widgetProperty</code> property.
   */
  public void setWidgetProperty(String v) { setString(widgetProperty, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Get the type for this class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOverrideSetPointBinding.class);
  
  ////////////////////////////////////////////////////////////////
  // BoundWidgetListener
  ////////////////////////////////////////////////////////////////
  
  public boolean invokedOnWidget(Action action, BValue arg, Context cx)
  {
    // Only an action named by widgetEvent triggers a save; any other action returns false and
    // saves nothing.
    if (action.getName().equals(getWidgetEvent()))
    {
      saveOverride();
      return true;
    }
    
    return false;
  }

  public boolean firedOnWidget(Topic topic, BValue event, Context cx)
  {
    if (topic.getName().equals(getWidgetEvent()))
    {
      saveOverride();
      return true;
    }
    
    return false;
  }

  public boolean isDegraded()
  {
    // The binding counts as degraded when it has no target or when the target cannot be written.
    return !isBound() || !getTarget().canWrite();
  }

  @Override
  public void targetChanged()
  {
    // The superclass runs first, so loadOverride reads the target as just updated.
    super.targetChanged();
    loadOverride();
  }
  
  public void save(Context cx)
    throws Exception
  {
    if(!isBound())
        return;
    
    BWidget widget = getWidget();
    
    // For any other widget, save does nothing; such widgets save through widgetEvent instead.
    if(widget instanceof BOverrideSetPointFE) 
    {
      ((BOverrideSetPointFE)widget).saveOverride(this);
      return;
    }
  }
  
  public void loadOverride()
  {
    BWidget widget = getWidget();
    if(widget instanceof BOverrideSetPointFE) 
    {
        ((BOverrideSetPointFE)widget).loadOverride(this);
        return; 
    } 
    
    // An unknown property name ends the load with the widget unchanged.
    Property prop = widget.getProperty(getWidgetProperty());
    if (prop == null) return;
    
    BValue w = widget.get(prop);
      
    // The bound check comes after the widget value is read, because convert needs that value as
    // the type to produce.
    if(!isBound())
        return;
    
    BValue t = (BValue)get();
    // convert returns null for a type pair it does not handle, and then the widget keeps its
    // value.
    BValue s = convert(t, w);
    if (s != null) widget.set(prop, s);
  }
  
  public void saveOverride()
  {
    // Returns null when widgetProperty names no property on the widget, and then nothing is saved.
    BValue w = saveWidgetProperty();
     
    if(w == null) 
        return;
    
    saveOverride(w);
  }

  public void saveOverride(BValue w)
  {
    if(!isBound())
        return;
    
    try
    {
      // A true result covers both a sent override and an unchanged value; a CannotSaveException
      // (out of bounds or a failed invoke) ends quietly, and a false result reaches the warning.
      if (saveAction(w))return;
    }
    catch(CannotSaveException e)
    {
      return;
    }
    
    // no matching writable/value combination; only report it
    System.out.println("WARNING: No mechanism found to save " + getOrd());
  }

  BValue saveWidgetProperty()
  {
    BWidget widget = getWidget();
    Property prop = widget.getProperty(getWidgetProperty());
    if (prop == null) return null;
    return widget.get(prop);
  }
  
  private boolean saveAction(BValue v) throws CannotSaveException
  {
    BComponent c = getTarget().getComponent();
    try
    {
      if ((c instanceof BBooleanWritable) 
          && (v instanceof BBoolean))
      {
        // A boolean point skips the bounds check; when the value equals the current state nothing
        // is sent, otherwise an active or inactive action carries an override holding the
        // duration.
        boolean active = ((BBooleanWritable)c).getBoolean();
        boolean newState = ((BBoolean)v).getBoolean();
        if (active == newState) return true;
        BOverride dur = new BOverride();
        dur.setDuration(getDuration());
        if (newState)
        {
          c.invoke(c.getAction("active"), dur);
          return true;
        }
        else
        {
          c.invoke(c.getAction("inactive"), dur);
          return true;
        }
      }
      
      // Enum, numeric and string points all use the "override" action, and the value is checked
      // against that action's facets before any type is matched.
      Action action = c.getAction("override");
      verifyBounds(v, c.getSlotFacets(action));
      if ((c instanceof BEnumWritable) 
          && (v instanceof BDynamicEnum))
      {
        // Enums are compared by ordinal, so an unchanged selection sends no override.
        if (((BEnumWritable)c).getEnum().getOrdinal() == ((BDynamicEnum)v).getOrdinal()) return true;
        c.invoke(action, new BEnumOverride(getDuration(), (BDynamicEnum)v));
        return true;
      }
      else if ((c instanceof BNumericWritable) 
          && (v instanceof BDouble))
      {
        // This is an exact double comparison: current 21.5 with value 21.5 sends nothing, while
        // 21.50001 sends an override.
        if (((BNumericWritable)c).getNumeric() == ((BDouble)v).getDouble()) return true;
        c.invoke(action, new BNumericOverride(getDuration(), ((BDouble)v).getDouble()));
        return true;
      }
      else if ((c instanceof BStringWritable) 
          && (v instanceof BString))
      {
        // The new string is compared with the point's current out value; an equal string counts as
        // saved without an invoke.
        if (!((BStringWritable)c).getOut().getValue().equals(((BString)v).getString()))
        {
          c.invoke(action, new BStringOverride(getDuration(), ((BString)v).getString()));
          return true;
        }
        else return true;
      }
    }
    catch(Exception e)
    {
      // Any failure while checking or invoking is printed and rethrown as a CannotSaveException,
      // which saveOverride treats as a silent stop.
      e.printStackTrace();
      throw new CannotSaveException(e);
    }
    // Reached when no point and value pair matches, for example a BNumericWritable given a BFloat,
    // which is not a BDouble.
    return false;
  }
  
  private void verifyBounds(BValue v, BFacets facets) throws CannotSaveException
  {
    // Without facets, any value passes.
    if (facets == null) return;
    // A missing min or max facet is null and skips that side of the check; with max 30, a value of
    // 31.0 throws.
    BNumber min = (BNumber)facets.get("min");
    BNumber max = (BNumber)facets.get("max");

    if (v instanceof BDouble)
    {
      double d = ((BDouble)v).getDouble();
      if (min != null && d < min.getDouble()) throw new CannotSaveException();
      else if (max != null && d > max.getDouble()) throw new CannotSaveException();
    }
    else if (v instanceof BInteger)
    {
      int i = ((BInteger)v).getInt();
      if (min != null && i < min.getInt()) throw new CannotSaveException();
      else if (max != null && i > max.getInt()) throw new CannotSaveException();
    }
  }
  
  public BValue convert(BValue from, BValue to)
  {
    // When the types already match, the value is returned as it is.
    if (from.getType() == to.getType()) return from;
    else if(from instanceof BINumeric && to instanceof BNumber)
    {
      double x = ((BINumeric)from).getNumeric();
      // The target's data type symbol chooses the number type; 72.6 bound to a BInteger property
      // becomes 72 through the int cast, and any other symbol falls through to the warning.
      switch(to.getType().getDataTypeSymbol())
      {
        case 'd':
          return BDouble.make(x);
        case 'f':
          return BFloat.make((float)x);
        case 'i':
          return BInteger.make((int)x);
        case 'l':
          return BLong.make((long)x);
      }
    }
    else if(from instanceof BINumeric && to instanceof BStatusNumeric)
    {
      double x = ((BINumeric)from).getNumeric();
      // Only the numeric value is carried into the new status value.
      return new BStatusNumeric(x);
    }
    else if(from instanceof BIBoolean && to instanceof BBoolean)
    {
      return BBoolean.make(((BIBoolean)from).getBoolean());
    }
    else if(from instanceof BIBoolean && to instanceof BStatusBoolean)
    {
      return new BStatusBoolean(((BIBoolean)from).getBoolean());
    }
    else if(from instanceof BIEnum && to instanceof BDynamicEnum)
    {
      return ((BIEnum)from).getEnum();
    }
    else if(from instanceof BIEnum && to instanceof BStatusEnum)
    {
      return new BStatusEnum(((BIEnum)from).getEnum());
    }
    else if(from instanceof BString && to instanceof BStatusString)
    {
      return new BStatusString(((BString)from).getString());
    }
    
    // An unsupported pair is logged to standard output and returns null, which callers treat as
    // leaving the widget alone.
    System.out.println("WARNING: OverrideSetPointBinding convert " + from.getType() + " -> " + to.getType());
    return null;
  }
}
