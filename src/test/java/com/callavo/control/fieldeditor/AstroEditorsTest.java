/*
 * Tests the astro clock's coordinate and time zone field editors, both as a property sheet opens
 * them and as standalone editors built from slot facets. The latitude and longitude editors split
 * a signed decimal degree into a direction drop-down, a degrees field and a minutes field, and put
 * them back together on save. The tests change these nested widgets directly and then call
 * saveValue. The time zone editor pairs a "use station zone" check box with a list of the clock's
 * zones, and falls back to the stock zone editor when no clock is loaded.
 */
package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.BAstroClock;
import com.callavo.test.TestStation;
import com.tridium.workbench.fieldeditors.BTimeZoneFE;
import com.tridium.workbench.propsheet.BPropertySheet;
import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.*;
import javax.baja.ui.list.ListModel;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

/** The astro clock's latitude, longitude and time zone editors, as its property sheet opens them. */
class AstroEditorsTest
{
  /**
   * Each call starts a new test station and mounts the clock there as "clock".
   */
  private static BAstroClock runningClock()
  {
    BAstroClock clock = new BAstroClock();
    TestStation.start().add("clock", clock);
    return clock;
  }

  /** The direction, degrees and minutes editors of an astro editor, in the grid's order. */
  private static BWbFieldEditor[] parts(BWbFieldEditor fe)
  {
    return fe.getContent().getChildren(BWbFieldEditor.class);
  }

  /**
   * The text goes straight into the nested editor's text field, which saveValue later reads.
   */
  private static void type(BWbFieldEditor numberFE, String text)
  {
    ((BTextField)numberFE.getContent()).setText(text);
  }

  @Test
  void latitudeLoadsAsDirectionDegreesMinutesAndSavesDecimalDegrees() throws Exception
  {
    BPropertySheet sheet = new BPropertySheet();
    BAstroClock clock = runningClock();
    clock.setLatitude(-33.5);
    sheet.loadValue(clock);

    BWbFieldEditor lat = sheet.getEditor("latitude");
    assertInstanceOf(BLatitudeFieldEditor.class, lat);
    BWbFieldEditor[] p = parts(lat);
    // Traced: -33.5 is negative, so it shows as South, 33 degrees, and 0.5 × 60 = 30.0 minutes.
    assertEquals("South", ((BListDropDown)p[0].getContent()).getSelectedItem());
    assertEquals("33", ((BTextField)p[1].getContent()).getText());
    assertEquals("30.0", ((BTextField)p[2].getContent()).getText());

    // 45° 30' N
    ((BListDropDown)p[0].getContent()).setSelectedItem("North");
    type(p[1], "45");
    type(p[2], "30");
    sheet.saveValue();
    // 45 + 30/60 = 45.5, positive because the direction is North.
    assertEquals(45.5, clock.getLatitude(), 1e-9);
  }

  @Test
  void longitudeClampsTheMagnitudeAndAFractionalDegreeDropsTheMinutes() throws Exception
  {
    // Built from the longitude slot's facets alone, with no clock or property sheet behind it.
    BWbFieldEditor lon = BWbFieldEditor.makeFor(BDouble.make(0), BAstroClock.longitude.getFacets());
    lon.loadValue(BDouble.make(10.25));
    BWbFieldEditor[] p = parts(lon);
    ((BListDropDown)p[0].getContent()).setSelectedItem("West");
    type(p[1], "200");
    // The magnitude 200 is clamped to 180, and West makes it negative.
    assertEquals(-180.0, ((BDouble)lon.saveValue()).getDouble());

    type(p[1], "33.25");
    type(p[2], "30");
    // A fractional degree value makes the editor ignore the minutes field, so the result is -33.25
    // and not -33.75.
    assertEquals(-33.25, ((BDouble)lon.saveValue()).getDouble());
  }

  @Test
  void timeZoneEditorOffersTheClocksZonesAndSavesThePickOrTheLocalZone() throws Exception
  {
    BPropertySheet sheet = new BPropertySheet();
    BAstroClock clock = runningClock();
    sheet.loadValue(clock);

    BAstroTimeZoneFE fe = (BAstroTimeZoneFE)sheet.getEditor("timezone");
    BCheckBox useLocal = fe.getContent().getChildren(BCheckBox.class)[0];
    BListDropDown zones = fe.getContent().getChildren(BListDropDown.class)[0];
    ListModel offered = zones.getList().getModel();
    BTimeZone[] clockZones = clock.getLocalTimeZones().getChildren(BTimeZone.class);
    // The list model holds exactly the clock's local time zones, in the same order as the clock's
    // children.
    assertEquals(clockZones.length, offered.getItemCount());
    assertEquals(clockZones[0], offered.getItem(0));
    // On load the check box is ticked and the list is disabled.
    assertTrue(useLocal.isSelected());
    assertFalse(zones.isEnabled());

    // Unticking "Use Station Time Zone" enables the list and marks the editor modified.
    useLocal.setSelected(false);
    // The action event is fired by hand, as a click would fire it; the editor reacts to that
    // event.
    useLocal.fire(BCheckBox.actionPerformed, null);
    assertTrue(zones.isEnabled());
    assertTrue(fe.isModified());
    zones.setSelectedItem(BTimeZone.make("Europe/Paris"));
    sheet.saveValue();
    assertEquals("Europe/Paris", clock.getTimezone().getId());

    useLocal.setSelected(true);
    // Paris is still picked in the list, but with the box ticked, saveValue returns the clock's
    // local zone.
    assertEquals(clock.getLocalTimeZone(), fe.saveValue());
  }

  @Test
  void timeZoneEditorWithoutAClockFallsBackToTheStockEditor() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BTimeZone.UTC, BAstroClock.timezone.getFacets());
    fe.loadValue(BTimeZone.make("Asia/Tokyo"));
    // Without a clock behind the facets, the content is the stock BTimeZoneFE, and it round-trips
    // the value that was loaded.
    assertInstanceOf(BTimeZoneFE.class, fe.getContent());
    assertEquals(BTimeZone.make("Asia/Tokyo"), fe.saveValue());
  }
}
