/*
 * Runs a serial LCD network in a station while an LcdPanel on COM1 acts as the hardware: the panel
 * records the frames the network writes and sends key presses back. Every test calls start, which
 * builds the network and a folder of three LCD points, starts the station and answers the panel's
 * verify. expect and press then wait for a given frame after a mark. Each returns a new mark just
 * past that frame, so chained waits also check the order of the frames. The after-each hook stops
 * the station and closes the panel so the next test can open the port again.
 */
package com.callavo.lcd;

import static com.callavo.lcd.LcdPanel.*;
import static org.junit.jupiter.api.Assertions.*;

import com.callavo.lcd.command.BSerialLcdTestCommand;
import com.callavo.lcd.enums.BBooleanWritableEnum;
import com.callavo.lcd.enums.BWritableEnum;
import com.callavo.lcd.point.BSerialLcdBooleanWritable;
import com.callavo.lcd.point.BSerialLcdNumericWritable;
import com.callavo.lcd.point.BSerialLcdStringPoint;
import com.callavo.test.TestStation;
import javax.baja.status.*;
import javax.baja.sys.*;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The serial LCD network with a test playing the panel on the serial port (COM1). */
class SerialLcdNetworkTest
{
  BStation station;
  LcdPanel panel;
  BSerialLcdNetwork net;
  BSerialLcdNumericWritable zoneTemp;
  BSerialLcdBooleanWritable fan;

  /** The security page's prompt and the main menu's title, as print frames. */
  static final String PIN_PROMPT = "P1000211Enter passcode";
  static final String MENU_TITLE = "P0200011JENEsys LCD Interface";

  @AfterEach
  void stop() throws Exception
  {
    // start can fail before it assigns station or panel, so both are checked for null.
    if (station != null) station.stopStation();
    if (panel != null) panel.close();
  }

  /** A station with the network on COM1 and a folder of LCD points, started; the panel answers the verify. */
  int start(boolean security, BComponent... more) throws Exception
  {
    // The panel opens the same port name that the network's serial config is given below.
    panel = new LcdPanel("COM1");
    station = new BStation();
    net = new BSerialLcdNetwork();
    net.getSerialPortConfig().setPortName("COM1");
    net.setSecurityEnabled(security);
    // The PIN tests reach this code: ENTER on the starting entry is rejected, and one DOWN turns
    // the entry into 9000.
    net.setPasscode("9000");
    // A 50 ms splash keeps the wait between the splash and the first page short.
    net.setSplashTime(BRelTime.make(50));
    net.setRapidPressTime(BRelTime.make(0));
    station.add("lcd", net);

    BFolder zone = new BFolder();
    zoneTemp = new BSerialLcdNumericWritable();
    // Precision 1 is why the value prints as "72.0 F". Max 80 is the bound that the range test
    // passes with 83.
    zoneTemp.set("facets", BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1, 40, 80));
    // No input slot is set, so the page shows this fallback. The key test later checks that writes
    // leave it alone.
    zoneTemp.set("fallback", new BStatusNumeric(72));
    // Sort orders 1 and 2 put zoneTemp ahead of the fan on the points page.
    zoneTemp.getSerialLcdExtension().setSortOrder(1);
    // ENTER on this row writes the edited value into in8, which the key test reads back.
    zoneTemp.getSerialLcdExtension().setSlot(BWritableEnum.in8);
    zone.add("zoneTemp", zoneTemp);
    fan = new BSerialLcdBooleanWritable();
    fan.set("facets", BFacets.makeBoolean("On", "Off"));
    fan.set("fallback", new BStatusBoolean(false));
    fan.getSerialLcdExtension().setSortOrder(2);
    // zoneTemp has no label text, so its slot name is printed, while this row prints "Fan".
    fan.getSerialLcdExtension().setLabelText("Fan");
    fan.getSerialLcdExtension().setSlot(BBooleanWritableEnum.in6);
    zone.add("fan", fan);
    BSerialLcdStringPoint mode = new BSerialLcdStringPoint();
    mode.set("out", new BStatusString("Occupied"));
    // The points test expects "Mode Text" for this point, which is the slot name modeText spelled
    // out.
    mode.getSerialLcdExtension().setLabelText("$FRIENDLY_PARENT_NAME$");
    zone.add("modeText", mode);
    station.add("zone", zone);
    // Extra components are named by their type name, which is how the test command joins the
    // station.
    for (BComponent c : more) station.add(c.getType().getTypeName(), c);

    // The mark is taken before startup so the splash, verify and first page frames all fall after
    // it. It is returned so that callers can wait for them.
    int mark = panel.mark();
    station.startStation();
    panel.answerVerify(mark);
    return mark;
  }

  /** Waits for a frame and gives the mark after it. */
  int expect(int mark, String body)
  {
    // await gives the index of the matching frame, or a negative number if none arrives. The
    // failure message lists every frame since the mark.
    int i = panel.await(mark, body);
    assertTrue(i >= 0, "no frame '" + body + "' in " + panel.since(mark));
    // Returning the index plus one makes the next wait begin after this frame.
    return i + 1;
  }

  /** Presses a key (as a person does, after the panel has shown the last one) and waits for a frame it brings. */
  int press(int key, String body) throws Exception
  {
    // The mark comes before the key, so only a frame sent after this press can satisfy the wait.
    int mark = panel.mark();
    panel.key(key);
    return expect(mark, body);
  }

  @Test
  void startVerifiesThePanelShowsTheSplashThenThePinPage() throws Exception
  {
    int mark = start(true);

    // The network fills in the lot number asynchronously, hence the polling wait.
    assertTrue(TestStation.await(() -> net.getDeviceLotNumber() == 0x010203, 3000));
    assertEquals("1005", net.getDeviceDateCode());
    int splash = expect(mark, "Cff007f");
    // The logo wait starts from splash but does not move the mark, so the save frame is looked for
    // from the splash on.
    assertTrue(panel.await(splash, f -> f.startsWith("H014b"), 3000) >= 0, "logo bitmap of row 0 at x 75");
    int saved = expect(splash, "S00");
    int verify = expect(saved, "0");
    int restored = expect(verify, "R00");
    expect(restored, PIN_PROMPT);
    // The PIN page is showing, but no passcode has been accepted yet.
    assertFalse(net.getPasscodeVerified());
  }

  @Test
  void pinOpensTheMainMenuOnlyWithTheRightCode() throws Exception
  {
    expect(start(true), PIN_PROMPT);

    press(ENTER, "P8000211Invalid passcode");        // 0000
    assertFalse(net.getPasscodeVerified());

    press(DOWN, "P2000411" + "9000");
    int mark = press(ENTER, MENU_TITLE);
    assertTrue(net.getPasscodeVerified());
    // The Points item comes after the menu title.
    expect(mark, "P0800210Points");
  }

  @Test
  void pointsArePrintedOnTheirPageInSortOrderWithTheDegreeSign() throws Exception
  {
    expect(start(false), MENU_TITLE);

    int mark = press(ENTER, "P0100211Page 1");    // points
    int label = expect(mark, "P0200210zoneTemp");
    int value = expect(label, "P0200212" + "72.0 F");
    // the degree sign: a box drawn before the F on row 2 (x 119-120, y 9-10), right after the text
    assertEquals(value, panel.await(value, "B770978" + "0a1"));
    // These three waits all start from value, so they check that each frame follows the
    // temperature, not their order among themselves.
    expect(value, "P0400210Fan");
    expect(value, "P0800210Mode Text");
    expect(value, "P0800212Occupied");
  }

  @Test
  void keysScrollAndWriteTheSlotOfTheExtensionAndRangeErrorsOpenTheDialog() throws Exception
  {
    expect(start(false), MENU_TITLE);
    press(ENTER, "P0200212" + "72.0 F");

    press(ENTER, "P0200212" + "72.0");              // select zoneTemp, cursor on the last 0
    press(BUTTON_2, "L720f750f0");                  // left, over the point, onto the 2
    press(UP, "P0200212" + "73.0");
    panel.key(ENTER);                               // save into in8
    // The write reaches in8 asynchronously, hence the wait.
    assertTrue(TestStation.await(() -> ((BStatusNumeric)zoneTemp.get("in8")).getValue() == 73, 3000));
    assertFalse(((BStatusNumeric)zoneTemp.get("in8")).getStatus().isNull());
    // The fallback stays 72, so the save went into the extension's slot and nowhere else.
    assertEquals(72, ((BStatusNumeric)zoneTemp.get("fallback")).getValue());

    press(ENTER, "P0200212" + "73.0");              // select again, go to the tens: 83 is over max 80
    press(BUTTON_2, "L720f750f0");
    // The second left move puts the cursor on the tens digit, so UP gives 83.0.
    press(BUTTON_2, "L6d0f700f0");
    press(UP, "P0200212" + "83.0");
    int mark = press(ENTER, "P0219211Value out of range");
    expect(mark, "P0819211Max: 80");
    // The rejected 83 was never written, and in8 still holds 73.
    assertEquals(73, ((BStatusNumeric)zoneTemp.get("in8")).getValue());
    mark = press(ENTER, "P0200210zoneTemp");        // OK closes the dialog and redraws the page, cursor too
    assertTrue(panel.await(mark, f -> f.startsWith("L000f") && f.endsWith("0f1"), 3000) >= 0, "underline on row 1");

    mark = panel.mark();                            // the fan row, written into in6
    panel.key(DOWN);
    assertTrue(panel.await(mark, f -> f.startsWith("L0017"), 3000) >= 0, "underline on row 2");
    press(ENTER, "P0400212Off");
    press(DOWN, "P0400212On");
    panel.key(ENTER);
    assertTrue(TestStation.await(() -> ((BStatusBoolean)fan.get("in6")).getValue(), 3000));
    // in7 stays null, so the boolean row writes only the slot that its extension names.
    assertTrue(((BStatusBoolean)fan.get("in7")).getStatus().isNull());
  }

  @Test
  void liveValuesRefreshThenThePanelTimesOutLocksAndAKeyWakesIt() throws Exception
  {
    expect(start(true), PIN_PROMPT);
    press(DOWN, "P2000411" + "9000");
    press(ENTER, MENU_TITLE);
    int mark = press(ENTER, "P0200212" + "72.0 F");

    zoneTemp.set("fallback", new BStatusNumeric(65.5));
    // checkStatus pushes the new fallback to the page without a key press.
    net.checkStatus();
    mark = expect(mark, "P0200212" + "65.5 F");

    // A 1 ms timeout and a 20 ms sleep make sure the timeout has passed when checkStatus runs.
    net.setDeviceTimeout(BRelTime.make(1));
    Thread.sleep(20);
    net.checkStatus();
    mark = expect(mark, "Cff007f");
    int off = expect(mark, "b\u0080");       // backlight off: b, 0x80
    // Timing out locks the panel again: the passcode must be entered anew.
    assertFalse(net.getPasscodeVerified());
    assertFalse(net.isOn());

    // The long timeout stops the panel from timing out again while it wakes.
    net.setDeviceTimeout(BRelTime.makeMinutes(2));
    panel.key(ENTER);
    // The key makes the network verify the panel again, and the panel answers the request sent
    // after off.
    panel.answerVerify(off);
    expect(expect(off, "R00"), PIN_PROMPT);
    assertTrue(net.isOn());
  }

  @Test
  void testCommandSendsItsTextFramed() throws Exception
  {
    BSerialLcdTestCommand cmd = new BSerialLcdTestCommand();
    int mark = expect(start(false, cmd), MENU_TITLE);

    // The text is sent as given, and the panel sees the same body.
    cmd.setCommand("T1f40a");
    cmd.send();
    expect(mark, "T1f40a");
  }
}
