package com.callavo.services.weather;

import com.callavo.control.BLicensedComponent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.baja.agent.BPxView;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * A service that polls a weather feed at refreshRate and publishes current conditions, atmosphere,
 * sunrise and sunset, and two forecasts as read-only status properties.
 */
public class BYahooWeatherService
  extends BLicensedComponent
  implements BIService
{
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code location} property. */
  public static final Property location = newProperty(0, "", null);
  
  /** Get the {@code location} property. */
  public String getLocation() { return getString(location); }
  
  /** Set the {@code location} property. */
  public void setLocation(String v) { setString(location, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code refreshRate} property. */
  public static final Property refreshRate = newProperty(0, BRelTime.makeHours(1), null);
  
  /** Get the {@code refreshRate} property. */
  public BRelTime getRefreshRate() { return (BRelTime)get(refreshRate); }
  
  /** Set the {@code refreshRate} property. */
  public void setRefreshRate(BRelTime v) { set(refreshRate, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code units} property. */
  public static final Property units = newProperty(0, false, BFacets.makeBoolean("Metric", "US"));
  
  /** Get the {@code units} property. */
  public boolean getUnits() { return getBoolean(units); }
  
  /** Set the {@code units} property. */
  public void setUnits(boolean v) { setBoolean(units, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code temperature} property. */
  public static final Property temperature = newProperty(11, new BStatusNumeric(), BFacets.makeNumeric(BUnit.getUnit("fahrenheit"),0));
  
  /** Get the {@code temperature} property. */
  public BStatusNumeric getTemperature() { return (BStatusNumeric)get(temperature); }
  
  /** Set the {@code temperature} property. */
  public void setTemperature(BStatusNumeric v) { set(temperature, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code condition} property. */
  public static final Property condition = newProperty(11, BWeatherCondition.notAvailable, null);
  
  /** Get the {@code condition} property. */
  public BWeatherCondition getCondition() { return (BWeatherCondition)get(condition); }
  
  /** Set the {@code condition} property. */
  public void setCondition(BWeatherCondition v) { set(condition, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code conditionText} property. */
  public static final Property conditionText = newProperty(11, new BStatusString(), null);
  
  /** Get the {@code conditionText} property. */
  public BStatusString getConditionText() { return (BStatusString)get(conditionText); }
  
  /** Set the {@code conditionText} property. */
  public void setConditionText(BStatusString v) { set(conditionText, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code windChill} property. */
  public static final Property windChill = newProperty(11, new BStatusNumeric(), BFacets.makeNumeric(BUnit.getUnit("fahrenheit"),0));
  
  /** Get the {@code windChill} property. */
  public BStatusNumeric getWindChill() { return (BStatusNumeric)get(windChill); }
  
  /** Set the {@code windChill} property. */
  public void setWindChill(BStatusNumeric v) { set(windChill, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code humidity} property. */
  public static final Property humidity = newProperty(11, new BStatusNumeric(), BFacets.makeNumeric(BUnit.getUnit("percent"),0));
  
  /** Get the {@code humidity} property. */
  public BStatusNumeric getHumidity() { return (BStatusNumeric)get(humidity); }
  
  /** Set the {@code humidity} property. */
  public void setHumidity(BStatusNumeric v) { set(humidity, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code windSpeed} property. */
  public static final Property windSpeed = newProperty(11, new BStatusNumeric(), BFacets.makeNumeric(BUnit.getUnit("miles per hour"),0));
  
  /** Get the {@code windSpeed} property. */
  public BStatusNumeric getWindSpeed() { return (BStatusNumeric)get(windSpeed); }
  
  /** Set the {@code windSpeed} property. */
  public void setWindSpeed(BStatusNumeric v) { set(windSpeed, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code windDirection} property. */
  public static final Property windDirection = newProperty(11, new BStatusNumeric(), BFacets.makeNumeric(BUnit.getUnit("degrees angular"),0));
  
  /** Get the {@code windDirection} property. */
  public BStatusNumeric getWindDirection() { return (BStatusNumeric)get(windDirection); }
  
  /** Set the {@code windDirection} property. */
  public void setWindDirection(BStatusNumeric v) { set(windDirection, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code visibility} property. */
  public static final Property visibility = newProperty(11, new BStatusNumeric(), BFacets.makeNumeric(BUnit.getUnit("mile"),0));
  
  /** Get the {@code visibility} property. */
  public BStatusNumeric getVisibility() { return (BStatusNumeric)get(visibility); }
  
  /** Set the {@code visibility} property. */
  public void setVisibility(BStatusNumeric v) { set(visibility, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code pressure} property. */
  public static final Property pressure = newProperty(11, new BStatusNumeric(), null);
  
  /** Get the {@code pressure} property. */
  public BStatusNumeric getPressure() { return (BStatusNumeric)get(pressure); }
  
  /** Set the {@code pressure} property. */
  public void setPressure(BStatusNumeric v) { set(pressure, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code rising} property. */
  public static final Property rising = newProperty(11, BAtmosphericPressure.steady, null);
  
  /** Get the {@code rising} property. */
  public BAtmosphericPressure getRising() { return (BAtmosphericPressure)get(rising); }
  
  /** Set the {@code rising} property. */
  public void setRising(BAtmosphericPressure v) { set(rising, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code sunrise} property. */
  public static final Property sunrise = newProperty(11, BTime.DEFAULT, null);
  
  /** Get the {@code sunrise} property. */
  public BTime getSunrise() { return (BTime)get(sunrise); }
  
  /** Set the {@code sunrise} property. */
  public void setSunrise(BTime v) { set(sunrise, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code sunset} property. */
  public static final Property sunset = newProperty(11, BTime.DEFAULT, null);
  
  /** Get the {@code sunset} property. */
  public BTime getSunset() { return (BTime)get(sunset); }
  
  /** Set the {@code sunset} property. */
  public void setSunset(BTime v) { set(sunset, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code forecast1} property. */
  public static final Property forecast1 = newProperty(11, new BWeatherForecast(), null);
  
  /** Get the {@code forecast1} property. */
  public BWeatherForecast getForecast1() { return (BWeatherForecast)get(forecast1); }
  
  /** Set the {@code forecast1} property. */
  public void setForecast1(BWeatherForecast v) { set(forecast1, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code forecast2} property. */
  public static final Property forecast2 = newProperty(11, new BWeatherForecast(), null);
  
  /** Get the {@code forecast2} property. */
  public BWeatherForecast getForecast2() { return (BWeatherForecast)get(forecast2); }
  
  /** Set the {@code forecast2} property. */
  public void setForecast2(BWeatherForecast v) { set(forecast2, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code weatherView} property. */
  public static final Property weatherView = newProperty(256, makeWeatherView(), null);
  
  /** Get the {@code weatherView} property. */
  public BPxView getWeatherView() { return (BPxView)get(weatherView); }
  
  /** Set the {@code weatherView} property. */
  public void setWeatherView(BPxView v) { set(weatherView, v, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final BPxView makeWeatherView()
  {
    BPxView view = new BPxView(BOrd.make("module://lynxKitControl/px/Weather.px"));
    view.setIcon(BIcon.make("module://lynxKitControl/icons/yahoo.png"));
    return view;
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Slot for the {@code refresh} action. */
  public static final Action refresh = newAction(0, null);
  
  /** Invoke the {@code refresh} action. */
  public void refresh() { invoke(refresh, null, null); }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////
// BIService
//////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /** Return the {@code BYahooWeatherService} {@link Type}. */
  @Override
  public Type getType() { return TYPE; }
  
  /** The {@code BYahooWeatherService} {@link Type}. */
  public static final Type TYPE = Sys.loadType(BYahooWeatherService.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  Clock.Ticket refreshTicket;

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }
  
  public void serviceStarted() throws Exception {}

  /**
   * Only a running service can hold a ticket, because doRefresh and changed both return early
   * otherwise.
   */
  public void serviceStopped() throws Exception
  {                                  
    if (!isRunning())
      return;                                 
    cancelRefresh();
  }    

  /**
   * Initial starting of weather service.
   */
  public void atSteadyState() { doRefresh(); }

  /**
   * A refreshRate change only reschedules without fetching. A units or location change fetches at
   * once, which also reschedules.
   */
  public void changed(Property p, Context cx)
  {
    // Ignore property changes before the component is running, such as those made while loading.
    if (!isRunning())
      return;

    if (p == refreshRate)
    {
      refreshTicket();
    }
    else if (p == units || p == location )
    {
      doRefresh();
    }
  }

//////////////////////////////////////////////////////////////////
// doRefresh()
//////////////////////////////////////////////////////////////////

  /**
   * doRefresh if weather service is running and licensed
   */
  public void doRefresh()
  {                                  
    if (!this.isRunning())
      return;                                 
    // A failed license check returns before rescheduling. No further refresh then happens until
    // changed() or atSteadyState() calls doRefresh again.
    if(!checkLicense())
      return;
      
    // The next refresh is scheduled before the fetch starts and whatever its outcome, so a failed
    // or empty fetch is retried one refreshRate later. An empty location still keeps the schedule
    // running but never starts a request.
    refreshTicket();
    if (getLocation().length() > 0)
    {
      // The HTTP request and parsing run on their own thread, so the action or property change
      // that triggered the refresh is not blocked by the network.
      new HttpThread().start();
    }
  }    

  /**
   * Schedule the next refresh.
   */
  private void refreshTicket()
  {
    // Cancelling first keeps at most one pending ticket, even when refreshRate changes or a manual
    // refresh arrives between ticks.
    cancelRefresh();
    // Clock.schedule fires once. The refresh action comes back into doRefresh, which schedules the
    // next one, and that keeps the chain going.
    refreshTicket = Clock.schedule(this,
      getRefreshRate(),
      refresh, null);
  }

  /**
   * Cancel refresh ticket.
   */
  private void cancelRefresh()
  {
    // The ticket is null until the first schedule, and an expired ticket has already fired, so
    // only a live one is cancelled.
    if (refreshTicket != null && !refreshTicket.isExpired())
      refreshTicket.cancel();
  }

//////////////////////////////////////////////////////////////////
// HttpThread class
//////////////////////////////////////////////////////////////////

  class HttpThread extends Thread
  {
    public void run()
    {
      InputStream in = null;
      try
      {
        HttpURLConnection conn =
          (HttpURLConnection)new URL(YAHOO_WEATHER_URL + "?p=" + URLEncoder.encode(getLocation(), "UTF-8") + (getUnits() ? "&u=c" : "")).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // The request is a plain GET with the parameters in the query string.
        conn.setRequestMethod("GET");
        in = conn.getInputStream();

        XParser p = XParser.make(in);
        XElem elem = p.parse();
        // The stream is closed as soon as the document is parsed. All later work uses the
        // in-memory tree.
        in.close();
        // The XML is re-serialized only when trace is on, to avoid the cost on every refresh.
        if (log.isTraceOn())
        {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          XWriter out = new XWriter(baos);
          elem.write(out);
          out.flush();
          log.trace(baos.toString());
        }
        // A failure outside the per-field guards jumps to the outer catch. Properties already
        // written in this pass keep their new values, and the rest keep the previous ones.
        elem = elem.elem("channel");

        // wind
        double windChill = Double.NaN;
        double windSpeed = Double.NaN;
        double windDirection = Double.NaN;
        XElem wind = elem.elem("wind");
        // Each attribute is read under its own guard. A missing wind element or bad value leaves
        // only that reading NaN and does not abort the others.
        try { windChill = wind.getd("chill", Double.NaN); } catch(Exception e) {}
        try { windSpeed = wind.getd("speed", Double.NaN); } catch(Exception e) {}
        try { windDirection = wind.getd("direction", Double.NaN); } catch(Exception e) {}
        setWindChill(new BStatusNumeric(windChill));
        setWindSpeed(new BStatusNumeric(windSpeed));
        setWindDirection(new BStatusNumeric(windDirection));

        // atmosphere
        double humidity = Double.NaN;
        double visibility = Double.NaN;
        double pressure = Double.NaN;
        // If rising is absent or unparsable, BAtmosphericPressure.make receives 0.
        int rising = 0;
        XElem atmosphere = elem.elem("atmosphere");
        try { humidity = atmosphere.getd("humidity", Double.NaN); } catch(Exception e) {}
        try { visibility = atmosphere.getd("visibility", Double.NaN); } catch(Exception e) {}
        try { pressure = atmosphere.getd("pressure", Double.NaN); } catch(Exception e) {}
        try { rising = atmosphere.geti("rising", 0); } catch(Exception e) {}
        setHumidity(new BStatusNumeric(humidity));
        setVisibility(new BStatusNumeric(visibility));
        setPressure(new BStatusNumeric(pressure));
        setRising(BAtmosphericPressure.make(rising));

        // astronomy
        XElem astronomy = elem.elem("astronomy");
        BTime sunrise = BTime.DEFAULT;
        BTime sunset = BTime.DEFAULT;
        // An empty or malformed time falls back to BTime.DEFAULT through getTime's own catch.
        try { sunrise = getTime(astronomy.get("sunrise", "")); } catch(Exception e) {}
        try { sunset = getTime(astronomy.get("sunset", "")); } catch(Exception e) {}
        setSunrise(sunrise);
        setSunset(sunset);

        // condition
        elem = elem.elem("item");
        double temp = Double.NaN;
        // The same fallback code is used below whenever a condition code is absent or not an
        // integer.
        int cond = 3200;
        String condText = "";
        XElem condition = elem.elem("condition");
        try { temp = condition.getd("temp", Double.NaN); } catch(Exception e) {}
        try { cond = condition.geti("code", 3200); } catch(Exception e) {}
        try { condText = condition.get("text", ""); } catch(Exception e) {}
        setTemperature(new BStatusNumeric(temp));
        setCondition(BWeatherCondition.make(cond));
        setConditionText(new BStatusString(condText));

        // forecasts
        XElem[] forecasts = elem.elems("forecast");
        String day = "";
        double low = Double.NaN;
        double high = Double.NaN;
        cond = 3200;
        condText = "";
        if (forecasts.length > 0)
        {
          try { day = forecasts[0].get("day", ""); } catch(Exception e) {}
          try { low = forecasts[0].getd("low", Double.NaN); } catch(Exception e) {}
          try { high = forecasts[0].getd("high", Double.NaN); } catch(Exception e) {}
          try { cond = forecasts[0].geti("code", 3200); } catch(Exception e) {}
          try { condText = forecasts[0].get("text", ""); } catch(Exception e) {}
        }
        // The forecast children are updated in place rather than replaced, so links to their slots
        // stay attached.
        BWeatherForecast forecast = getForecast1();
        forecast.setDay(day);
        forecast.setLow(new BStatusNumeric(low));
        forecast.setHigh(new BStatusNumeric(high));
        forecast.setCondition(BWeatherCondition.make(cond));
        forecast.setConditionText(new BStatusString(condText));
        
        // Reset every field before reading the second forecast. Otherwise a missing second entry
        // would show the first day's values.
        day = "";
        low = Double.NaN;
        high = Double.NaN;
        cond = 3200;
        condText = "";
        if (forecasts.length > 1)
        {
          try { day = forecasts[1].get("day", ""); } catch(Exception e) {}
          try { low = forecasts[1].getd("low", Double.NaN); } catch(Exception e) {}
          try { high = forecasts[1].getd("high", Double.NaN); } catch(Exception e) {}
          try { cond = forecasts[1].geti("code", 3200); } catch(Exception e) {}
          try { condText = forecasts[1].get("text", ""); } catch(Exception e) {}
        }
        forecast = getForecast2();
        forecast.setDay(day);
        forecast.setLow(new BStatusNumeric(low));
        forecast.setHigh(new BStatusNumeric(high));
        forecast.setCondition(BWeatherCondition.make(cond));
        forecast.setConditionText(new BStatusString(condText));
      }
      catch(Exception e)
      {
        // Errors are only logged here. The next attempt was already scheduled by doRefresh.
        log.error("Error getting weather data from " + YAHOO_WEATHER_URL,  e);
      }
    }
  }

  /**
   * Expects "h:mm am" or "h:mm pm". Only "pm" adds 12 hours: "7:15 pm" becomes 19:15:00 and "6:02
   * am" becomes 06:02:00; "12:xx am" is hour 0. Any parse failure is logged and BTime.DEFAULT is returned.
   */
  private BTime getTime(String time)
  {
    BTime ret = BTime.DEFAULT;
    try
    {
      String[] amPm = TextUtil.split(time, ' ');
      String[] hourMin = TextUtil.split(amPm[0], ':');
      int hour = Integer.parseInt(hourMin[0]);
      int min = Integer.parseInt(hourMin[1]);

      hour = hour % 12;
      if (amPm[1].equalsIgnoreCase("pm"))
        hour += 12;

      ret = BTime.make(hour, min, 0);

    }
    catch (Exception e)
    {
      log.error("Invalid time format", e);
    }

    return ret;
  }

  /**
   * Units shown for these slots follow the units property, overriding the static facets. Changing
   * units also triggers a refetch in changed(), so the values arrive in the matching system.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    if (slot == temperature || slot == windChill)
    {
      // Metric shows celsius; US shows fahrenheit.
      return getUnits() ? BFacets.makeNumeric(
        BUnit.getUnit("celsius"),0) :
        BFacets.makeNumeric(
        BUnit.getUnit("fahrenheit"),0);
    }
    else if (slot == windSpeed)
    {
      return getUnits() ? BFacets.makeNumeric(
        BUnit.getUnit("kilometers per hour"),0) :
        BFacets.makeNumeric(
        BUnit.getUnit("miles per hour"),0);
    }
    else if (slot == visibility)
    {
      return getUnits() ? BFacets.makeNumeric(
        BUnit.getUnit("kilometer"),0) :
        BFacets.makeNumeric(
        BUnit.getUnit("mile"),0);
    }
    else
      return super.getSlotFacets(slot);
  }

  public static final Log log = Log.getLog("YahooWeatherService");

  public static final String YAHOO_WEATHER_URL =
    "http://weather.yahooapis.com/forecastrss";
}
