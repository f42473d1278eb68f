/*
 * Runs the weather service against a local stub feed reached through the HTTP proxy properties.
 * The first test sets a location, waits for the refresh and checks the values in US units, then in
 * metric after switching units, then that an unknown location leaves them as they were and logs an
 * error. The second serves a one-line data file and checks that the service's Px weather view
 * shows the loaded values in its labels. The proxy properties are cleared in finally blocks so
 * they don't carry into later tests.
 */
package com.callavo.services.weather;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.tridium.workbench.px.BWbPxView;
import java.nio.file.*;
import javax.baja.log.Log;
import javax.baja.sys.*;
import javax.baja.ui.BLabel;
import javax.baja.workbench.BWbShell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.weather.WeatherFeed;

class WeatherServiceTest
{
  @Test
  void refreshFillsTheValuesFromTheFeedInUsAndMetricUnits() throws Exception
  {
    // Port 0 lets the stub take any free port, read back with getPort.
    try (WeatherFeed feed = WeatherFeed.start(0, Paths.get(WeatherFeed.DATA)))
    {
      // Routes the service's plain HTTP requests through the stub.
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(feed.getPort()));
      try
      {
        BStation station = TestStation.start();
        BYahooWeatherService w = new BYahooWeatherService();
        station.add("weather", w);
        TestStation.license(w);

        w.setLocation("99723");
        // The test waits for forecast 2's high, then reads the other values as already set.
        assertTrue(TestStation.await(() -> w.getForecast2().getHigh().getValue() == -19, 5000));
        assertEquals(-18, w.getTemperature().getValue());
        assertEquals(BWeatherCondition.windy, w.getCondition());
        assertEquals("Windy", w.getConditionText().getValue());
        assertEquals(-41, w.getWindChill().getValue());
        assertEquals(17, w.getWindSpeed().getValue());
        assertEquals(60, w.getWindDirection().getValue());
        assertEquals(71, w.getHumidity().getValue());
        assertEquals(8, w.getVisibility().getValue());
        assertEquals(30.12, w.getPressure().getValue());
        assertEquals(BAtmosphericPressure.falling, w.getRising());
        assertEquals(BTime.make(12, 41, 0), w.getSunrise());
        assertEquals(BTime.make(15, 3, 0), w.getSunset());
        BWeatherForecast f1 = w.getForecast1(), f2 = w.getForecast2();
        assertEquals("Wed", f1.getDay());
        assertEquals(-25, f1.getLow().getValue());
        assertEquals(-14, f1.getHigh().getValue());
        assertEquals(BWeatherCondition.windy, f1.getCondition());
        assertEquals("Thu", f2.getDay());
        assertEquals(BWeatherCondition.cloudy, f2.getCondition());
        assertEquals("Cloudy", f2.getConditionText().getValue());

        // true selects metric units, as the celsius facet checked below confirms.
        w.setUnits(true);
        assertTrue(TestStation.await(() -> w.getForecast2().getHigh().getValue() == -28, 5000));
        // -18 °F is -27.8 °C, which rounds to -28.
        assertEquals(-28, w.getTemperature().getValue());
        assertEquals(-41, w.getWindChill().getValue());
        // 17 mph times 1.609344 is 27.36 km/h; the visibility of 8 miles is 12.87 km.
        assertEquals(27.36, w.getWindSpeed().getValue());
        assertEquals(12.87, w.getVisibility().getValue());
        // 30.12 inHg is 1019.98 mbar.
        assertEquals(1019.98, w.getPressure().getValue());
        // -25 °F is -31.7 °C, rounded to -32.
        assertEquals(-32, w.getForecast1().getLow().getValue());
        assertEquals(javax.baja.units.BUnit.getUnit("celsius"), w.getSlotFacets(BYahooWeatherService.temperature).get("units"));

        // a location that the feed doesn't know: the values stay and the log says so
        w.setLocation("00000");
        // The log line carries the failed request's p=00000 parameter.
        assertTrue(TestStation.await(() -> Log.records().stream().anyMatch(l -> l.contains("Error getting weather data") && l.contains("p=00000")), 5000));
        // The metric values from the last good refresh remain.
        assertEquals(-28, w.getTemperature().getValue());
        assertEquals("Thu", w.getForecast2().getDay());
      }
      finally
      {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
      }
    }
  }

  @Test
  void weatherViewShowsTheServicesValues(@TempDir Path dir) throws Exception
  {
    // A single line keyed by the location T3ST; its values come back in the view's labels.
    Path data = Files.writeString(dir.resolve("locations.txt"), "T3ST|Testville|TS|Nowhere|55|28|Mostly Cloudy|50|9|180|40|7|29.5|1|6:00 am|7:00 pm"
      + "|Fri,1 Mar 2013,41,58,28,Mostly Cloudy|Sat,2 Mar 2013,38,60,32,Sunny\n");
    try (WeatherFeed feed = WeatherFeed.start(0, data))
    {
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(feed.getPort()));
      BYahooWeatherService w = new BYahooWeatherService();
      TestStation.start().add("weather", w);
      TestStation.license(w);
      w.setLocation("T3ST");
      assertTrue(TestStation.await(() -> w.getForecast2().getConditionText().getValue().equals("Sunny"), 5000));

      // The service supplies its own Px page, shown in a Workbench Px view loaded with the
      // service.
      BWbPxView view = new BWbPxView(w.getWeatherView());
      new BWbShell().setActiveView(view);
      view.loadValue(w);
      BComponent page = view.getContent();
      String[] labels = { "temperature", "conditionText", "humidity", "windSpeed", "windDirection", "pressure", "forecast1Day", "forecast1Text", "forecast1Low", "forecast1High", "forecast2Day", "forecast2High" };
      String[] shown = new String[labels.length];
      // Each label is found by its slot name on the page.
      for (int i = 0; i < labels.length; i++) shown[i] = ((BLabel)page.get(labels[i])).getText();
      assertArrayEquals(new String[] { "55", "Mostly Cloudy", "40", "9", "180", "29.5", "Fri", "Mostly Cloudy", "41", "58", "Sat", "60" }, shown);
    }
    finally
    {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
    }
  }
}
