package com.callavo.services.weather;

import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * All of the slots needed for a weather forecast
 *
 */
public class BWeatherForecast
  extends BComponent
{
  /*
 Day of week
 */
  public String getDay() { return getString(day); }
  /**
   * A null context is passed, so the set carries no extra context information.
   */
  public void setDay(String v) { setString(day, v, null); }
  public static final Property day = newProperty(1, "", null);

  //Low Temperature Property
  public BStatusNumeric getLow() { return (BStatusNumeric)get(low); }

  public void setLow(BStatusNumeric v) { set(low, v, null); }
  /**
   * Fahrenheit here is only the declared default; getSlotFacets replaces it at runtime according
   * to the parent service.
   */
  public static final Property low =
    newProperty(9, new BStatusNumeric(),
      BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 0));
  //high Temperature Property


  public BStatusNumeric getHigh() { return (BStatusNumeric)get(high); }
  public void setHigh(BStatusNumeric v) { set(high, v, null); }
  public static final Property high =
    newProperty(9, new BStatusNumeric(),
      BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 0));

  //The condition that was selected on the WeatherCondition Enum
  public BWeatherCondition getCondition() { return (BWeatherCondition)get(condition); }
  public void setCondition(BWeatherCondition v) { set(condition, v, null); }
  /**
   * A new forecast starts as notAvailable until an update supplies a condition code.
   */
  public static final Property condition = newProperty(9, BWeatherCondition.notAvailable, null);

  //The Actual text that will be outputted
  public BStatusString getConditionText() { return (BStatusString)get(conditionText); }
  public void setConditionText(BStatusString v) { set(conditionText, v, null); }
  /**
   * The condition enum and this text are separate slots, so both must be set for them to agree.
   */
  public static final Property conditionText =
    newProperty(9, new BStatusString(), null);

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeatherForecast.class);

  ////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////
  //temperature slots follow the unit setting of the parent service
@Override
  public BFacets getSlotFacets(Slot slot)
  {
    // Only the two temperature slots have facets that depend on the service; every other slot
    // keeps its declared facets.
    if (slot == low || slot == high)
    {
      //if the service's units flag is set, return celsius
      if ( ((BYahooWeatherService)getParent()).getUnits() ) {
        // New facets are built on each call, so a change to the service's units flag shows up the
        // next time facets are read, without rewriting the slot.
        return BFacets.makeNumeric(BUnit.getUnit("celsius"), 0);
      } else {
        return BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 0);
      }
    } else{
      // Non-temperature slots fall through to the facets declared with their properties.
      return super.getSlotFacets(slot);
    }

  }
public BYahooWeatherService getWeatherService(){
  // The cast assumes the parent is a BYahooWeatherService, which isParentLegal enforces when the
  // forecast is placed.
  return (BYahooWeatherService)getParent();
}
  /**
   * Restricts where a forecast may be placed, which is what lets getSlotFacets and
   * getWeatherService cast the parent.
   */
  public boolean isParentLegal(BComponent comp){ return (comp instanceof BYahooWeatherService);}

}
