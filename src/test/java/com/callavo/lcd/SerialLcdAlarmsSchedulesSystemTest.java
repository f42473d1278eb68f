/*
 * Drives a serial LCD network end to end against a panel played over a loopback socket on COM1.
 * Each test builds station components, starts the network, answers its verify request, then
 * presses keys and waits for the exact frames the network draws. print and underline build the
 * expected bodies. expect returns the index after each match, so nested expect calls check order.
 * The station is made before each test; stop halts it, resets the shared press counting and closes
 * the panel.
 */
package com.callavo.lcd;

import static com.callavo.lcd.LcdPanel.*;
import static org.junit.jupiter.api.Assertions.*;

import com.callavo.lcd.point.BSerialLcdAlarmExtension;
import com.callavo.lcd.point.BSerialLcdScheduleExtension;
import com.callavo.lcd.ui.SerialLcdPage;
import com.callavo.test.TestStation;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.platform.npsdk.BSystemPlatformServiceNpsdk;
import javax.baja.alarm.*;
import javax.baja.schedule.*;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.*;
import javax.baja.timezone.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The serial LCD panel's alarms, schedules, system settings and splash, with a test playing the panel on COM1. */
class SerialLcdAlarmsSchedulesSystemTest
{
  BStation station;
  /**
   * Set only when start runs, so stop closes it only if a test started the network.
   */
  LcdPanel panel;
  BSerialLcdNetwork net;

  @BeforeEach
  void station() { station = new BStation(); }

  @AfterEach
  void stop() throws Exception
  {
    station.stopStation();
    SerialLcdPage.resetRapidButtonPresses();        // press counting is shared by all pages
    if (panel != null) panel.close();
  }

  /** Adds the network on COM1 to the station, starts it, answers the verify; the mark before the start. */
  int start() throws Exception
  {
    // The panel is made first because it publishes its port under baja.serial.COM1, which the
    // network's COM1 port uses.
    panel = new LcdPanel("COM1");
    net = new BSerialLcdNetwork();
    net.getSerialPortConfig().setPortName("COM1");
    net.setSecurityEnabled(false);
    net.setSplashTime(BRelTime.make(50));
    net.setRapidPressTime(BRelTime.make(0));
    station.add("lcd", net);
    // This mark is taken before startStation, so the verify request and the first menu frames sent
    // during startup all come at or after it. Callers pass the returned mark to expect.
    int mark = panel.mark();
    station.startStation();
    // Waits for a frame whose body is "0", then sends the verify reply.
    panel.answerVerify(mark);
    return mark;
  }

  /** The body of a print frame: row index, column, font, type, justification, text. */
  static String print(int row, int col, int font, int type, int just, String text)
  {
    // print(3, 0, 2, 1, 0, "Alarms") gives row mask 1 << 3 = 8, written "08", then column "00",
    // then "210", so the result is "P0800210Alarms". Row 7 is written "80".
    return String.format("P%02x%02x%d%d%d%s", 1 << row, col, font, type, just, text);
  }

  int expect(int mark, String body)
  {
    // Waits up to the panel's five-second default.
    int i = panel.await(mark, body);
    assertTrue(i >= 0, "no frame '" + body + "' in " + panel.since(mark));
    // Returns the index after the match, so an expect given this result only accepts a frame sent
    // later.
    return i + 1;
  }

  /** The line frame under a list row, from x 0 to x2. */
  static String underline(int row, int x2) { return String.format("L00%02x%02x%02x1", row * 8 + 7, x2, row * 8 + 7); }

  /**
   * Presses a key and waits for the frame given; the mark after it. The network reads each key
   * into one reused message, so a test waits for a key's effect before it presses another.
   */
  int press(int key, String body) throws Exception
  {
    // The mark is taken before the key is sent so a fast reply cannot be missed.
    int mark = panel.mark();
    panel.key(key);
    return expect(mark, body);
  }

  /**
   * Takes the "week" child of the schedule and returns its day schedule for d.
   */
  static BDaySchedule day(BWeeklySchedule s, BWeekday d) { return ((BWeekSchedule)s.getSchedule().get("week")).get(d); }

  static BBooleanSchedule lobby(BTime start, BTime finish, BWeekday d, boolean value)
  {
    BBooleanSchedule s = new BBooleanSchedule();
    s.add("lcd", new BSerialLcdScheduleExtension());
    // With a null start, every day stays empty. Otherwise day d gets one event from start to
    // finish with the given value.
    if (start != null) day(s, d).add(new BTimeSchedule(start, finish, new BStatusBoolean(value)));
    return s;
  }

////////////////////////////////////////////////////////////////
// Alarms
////////////////////////////////////////////////////////////////

  @Test
  void openAlarmsOfTheConsoleClassesAreListedShownAckedAndMadeNormal() throws Exception
  {
    BAlarmService alarms = new BAlarmService();
    BAlarmClass hvac = new BAlarmClass();
    alarms.add("hvac", hvac);
    alarms.add("fire", new BAlarmClass());
    BConsoleRecipient console = new BConsoleRecipient();
    alarms.add("Console", console);
    // Only hvac is linked to the console, so alarms of the fire class do not reach it.
    console.add(null, new BLink(hvac, "alarm", "routeAlarm"));
    console.add("lcd", new BSerialLcdAlarmExtension());
    station.add("AlarmService", alarms);
    BAlarmRecord ahu = null;
    try (AlarmDbConnection c = alarms.getAlarmDb().getDbConnection(null))
    {
      // Two offnormal records, fire first; after the loop ahu holds the last one appended, the
      // hvac record.
      for (String[] a : new String[][] { { "fire", "Smoke" }, { "hvac", "AHU1" } })
      {
        BAlarmRecord r = new BAlarmRecord();
        r.setAlarmClass(a[0]);
        r.setSourceState(BSourceState.offnormal);
        r.setAlarmData(BFacets.make("sourceName", a[1]));
        c.append(r);
        ahu = r;
      }
    }
    String uuid = ahu.getUuid();

    // Once running, the network draws Alarms on menu row 3.
    expect(start(), print(3, 0, 2, 1, 0, "Alarms"));
    press(ENTER, print(1, 0, 2, 1, 0, "Console"));
    int list = press(BUTTON_4, print(0, 0, 2, 1, 1, "Alarms"));   // key 4 opens the console of the row
    // Chained: AHU1 on row 1 after the title, then the menu caption on row 7.
    expect(expect(list, print(1, 0, 2, 1, 0, "AHU1")), print(7, 3, 2, 2, 3, "menu"));
    // No frame after the list mark may name the fire alarm.
    assertFalse(panel.since(list).stream().anyMatch(f -> f.contains("Smoke")));

    int details = panel.mark();
    // ENTER on the row opens its details, which are drawn from column 43.
    press(ENTER, print(2, 43, 2, 1, 3, "AHU1"));
    expect(details, print(7, 40, 2, 2, 3, "ack"));
    expect(details, print(3, 43, 2, 1, 3, "Offnormal"));
    // BUTTON_2 acks the alarm and returns to the list. AHU1 is still listed because its source is
    // still offnormal.
    expect(press(BUTTON_2, print(0, 0, 2, 1, 1, "Alarms")), print(1, 0, 2, 1, 0, "AHU1"));
    assertEquals(BAckState.acked, alarms.getAlarmDb().get(uuid).getAckState());
    // The ack request records the user as LCD.
    assertEquals("LCD", alarms.getAckRequests().get(0).getUser());

    details = panel.mark();
    press(ENTER, print(6, 43, 2, 1, 3, "Acked"));
    // Once acked, the details show Acked and no longer offer the ack caption on row 7.
    assertFalse(panel.since(details).contains(print(7, 40, 2, 2, 3, "ack")));
    list = press(BUTTON_3, print(0, 0, 2, 1, 1, "Alarms"));     // ack and normal
    expect(list, print(7, 3, 2, 2, 3, "menu"));
    // After ack and normal, the record leaves the list, its source is normal, and a second ack
    // request is logged.
    assertFalse(panel.since(list).stream().anyMatch(f -> f.contains("AHU1")));
    assertEquals(BSourceState.normal, alarms.getAlarmDb().get(uuid).getSourceState());
    assertEquals(2, alarms.getAckRequests().size());
  }

  @Test
  void aConsoleOfNoAlarmClassesOpensEmpty() throws Exception
  {
    BAlarmService alarms = new BAlarmService();
    BConsoleRecipient console = new BConsoleRecipient();
    alarms.add("Console", console);
    console.add("lcd", new BSerialLcdAlarmExtension());
    station.add("AlarmService", alarms);
    expect(start(), print(3, 0, 2, 1, 0, "Alarms"));
    press(ENTER, print(1, 0, 2, 1, 0, "Console"));
    // With no alarm class linked, the list draws only its title and the menu caption.
    expect(press(BUTTON_4, print(0, 0, 2, 1, 1, "Alarms")), print(7, 3, 2, 2, 3, "menu"));
  }

////////////////////////////////////////////////////////////////
// Schedules
////////////////////////////////////////////////////////////////

  @Test
  void theWeekGridShowsTheEventsAndKeysAddAndDeleteThem() throws Exception
  {
    BBooleanSchedule lobby = lobby(BTime.make(8, 0, 0), BTime.make(10, 0, 0), BWeekday.sunday, true);
    station.add("Lobby", lobby);
    expect(start(), print(3, 0, 2, 1, 0, "Scheduling"));
    press(ENTER, print(1, 0, 2, 1, 0, "Lobby"));

    // The grid opens on Sunday at 8:00. Because that hour lies in an event, the caption shows the
    // whole event span rather than a single hour.
    int grid = press(ENTER, print(6, 40, 2, 1, 3, "8:00AM-10:00AM"));
    expect(grid, "L2c1331131");                     // Sunday 8:00 and 9:00 filled, 10:00 not
    expect(grid, "L2c1b311b1");
    expect(grid, "L2c2331230");

    press(BUTTON_3, print(6, 40, 2, 1, 3, "8:00AM-9:00AM"));     // Monday 8:00, empty
    int event = panel.mark();                       // the times are sent before the title
    // ENTER on an empty hour opens a new event for that day, from the hour to the next one.
    press(ENTER, print(0, 0, 2, 1, 1, "monday Event"));
    expect(event, print(1, 0, 2, 1, 2, "8:00 AM"));
    expect(event, print(2, 0, 2, 1, 2, "9:00 AM"));
    press(BUTTON_2, "L38133d131");                  // saved: Monday 8:00 filled
    // The saved event has exactly the hour the page offered.
    BTimeSchedule[] monday = day(lobby, BWeekday.monday).getTimesInOrder();
    assertEquals(1, monday.length);
    assertEquals(BTime.make(8, 0, 0), monday[0].getStart());
    assertEquals(BTime.make(9, 0, 0), monday[0].getFinish());

    press(ENTER, print(1, 0, 2, 1, 0, "Edit 1 - 08:00:00"));      // Sunday 8:00 has an event
    // DOWN puts the underline on row 2, out to x 126, before the ENTER that deletes the event.
    press(DOWN, "L00177e171");
    press(ENTER, "L2c1331130");                     // delete: Sunday 8:00 cleared
    assertEquals(0, day(lobby, BWeekday.sunday).getTimesInOrder().length);
  }

  @Test
  void aNewEventMustStartBeforeItEndsAndOverlapNoOther() throws Exception
  {
    BBooleanSchedule lobby = lobby(BTime.make(8, 0, 0), BTime.make(10, 0, 0), BWeekday.sunday, true);
    station.add("Lobby", lobby);
    expect(start(), print(3, 0, 2, 1, 0, "Scheduling"));
    press(ENTER, print(1, 0, 2, 1, 0, "Lobby"));
    press(ENTER, print(6, 40, 2, 1, 3, "8:00AM-10:00AM"));
    press(DOWN, print(6, 40, 2, 1, 3, "8:00AM-10:00AM"));       // 9:00 is in the event
    press(DOWN, print(6, 40, 2, 1, 3, "10:00AM-11:00AM"));
    // ENTER on the empty 10:00 hour opens a new event that starts there.
    press(ENTER, print(1, 0, 2, 1, 2, "10:00 AM"));

    press(ENTER, print(1, 89, 2, 2, 3, "10"));      // start 9:00 overlaps 8:00-10:00
    // DOWN lowers the edited hour by one. A one-digit hour is drawn at column 94, a two-digit one
    // at 89.
    press(DOWN, print(1, 94, 2, 2, 3, "9"));
    press(ENTER, print(1, 0, 2, 1, 2, "9:00 AM"));
    // The save is refused with the overlap message.
    press(BUTTON_2, print(1, 25, 2, 1, 1, "The event overlaps"));
    press(ENTER, print(1, 0, 2, 1, 2, "10:00 AM"));  // OK: the page is drawn again

    press(DOWN, "L001740171");    // end 9:00 is before the start
    press(ENTER, print(2, 89, 2, 2, 3, "11"));
    press(DOWN, print(2, 89, 2, 2, 3, "10"));
    press(DOWN, print(2, 94, 2, 2, 3, "9"));
    press(ENTER, print(2, 0, 2, 1, 2, "9:00 AM"));
    // An end of 9:00 falls before the start of 10:00, so this save is refused too, and Sunday
    // still holds one event.
    press(BUTTON_2, print(1, 25, 2, 1, 1, "The start must be"));
    assertEquals(1, day(lobby, BWeekday.sunday).getTimesInOrder().length);

    // After OK the page shows the end it had before the refused edit, 11:00, so saving now stores
    // 10:00 to 11:00.
    press(ENTER, print(2, 0, 2, 1, 2, "11:00 AM"));
    press(BUTTON_2, print(6, 40, 2, 1, 3, "8:00AM-10:00AM"));   // 10:00-11:00 is saved
    BTimeSchedule[] sunday = day(lobby, BWeekday.sunday).getTimesInOrder();
    assertEquals(2, sunday.length);
    assertEquals(BTime.make(10, 0, 0), sunday[1].getStart());
  }

  @Test
  void anEditedEventIsSavedOnlyBySaveAndTheScheduleExecutesWithIt() throws Exception
  {
    // An event from midnight to midnight on today's weekday drives the output now, as the not-null
    // check below shows.
    BWeekday today = BAbsTime.now().getWeekday();
    BBooleanSchedule lobby = lobby(BTime.MIDNIGHT, BTime.MIDNIGHT, today, false);
    station.add("Lobby", lobby);
    expect(start(), print(3, 0, 2, 1, 0, "Scheduling"));
    press(ENTER, print(1, 0, 2, 1, 0, "Lobby"));
    BTimeSchedule event = day(lobby, today).getTimesInOrder()[0];
    assertFalse(lobby.getOut().getValue());
    assertFalse(lobby.getOut().getStatus().isNull());

    // Pass 0 edits the start and leaves without saving. Pass 1 reopens the same event, and the
    // changes below are made in that pass.
    for (int pass = 0; pass < 2; pass++)
    {
      int mark = press(ENTER, print(0, 0, 2, 1, 1, "Schedule"));   // the grid; then right to today
      // These keys are sent without waiting. BUTTON_3 moves one day right per press, so pressing
      // it today's ordinal number of times reaches today.
      for (int i = 0; i < today.getOrdinal(); i++) panel.key(BUTTON_3);
      expect(mark, print(6, 40, 2, 1, 3, "12:00AM-12:00AM"));
      press(ENTER, print(1, 0, 2, 1, 0, "Edit 1 - 00:00:00"));
      press(ENTER, print(1, 0, 2, 1, 2, "12:00 AM"));
      if (pass == 0)
      {
        press(ENTER, print(1, 89, 2, 2, 3, "12"));   // start 1:00 AM, then leave without saving
        press(UP, print(1, 94, 2, 2, 3, "1"));
        press(ENTER, print(1, 0, 2, 1, 2, "1:00 AM"));
        // BUTTON_4 backs out to the grid and then to the schedule list, and the event still starts
        // at midnight.
        press(BUTTON_4, print(0, 0, 2, 1, 1, "Schedule"));
        assertEquals(BTime.MIDNIGHT, event.getStart());
        press(BUTTON_4, print(1, 0, 2, 1, 0, "Lobby"));
      }
    }
    // Two DOWNs move the underline to row 2 and then to row 3, the value row.
    press(DOWN, "L001740171");
    press(DOWN, "L001f401f1");
    press(ENTER, print(3, 0, 2, 1, 2, "false"));
    press(DOWN, print(3, 0, 2, 1, 2, "true"));
    press(ENTER, print(3, 0, 2, 1, 2, "true"));
    press(BUTTON_2, print(0, 0, 2, 1, 1, "Schedule"));
    // Save applies the edit: the value is now true, the start is unchanged, and the schedule
    // output follows at once.
    assertTrue(((BStatusBoolean)event.getEffectiveValue()).getValue());
    assertEquals(BTime.MIDNIGHT, event.getStart());
    assertTrue(lobby.getOut().getValue());
  }

  @Test
  void anEnumEventIsSavedWithTheOrdinalOfTheChosenTag() throws Exception
  {
    // Ordinals 0 and 5 differ from the tags' positions 0 and 1, so the check below can tell the
    // tag's ordinal apart from its place in the list.
    BEnumRange range = BEnumRange.make(new int[] { 0, 5 }, new String[] { "off", "on" });
    BEnumSchedule fan = new BEnumSchedule();
    fan.setFacets(BFacets.makeEnum(range));
    fan.add("lcd", new BSerialLcdScheduleExtension());
    BTimeSchedule event = new BTimeSchedule(BTime.make(8, 0, 0), BTime.make(10, 0, 0), new BStatusEnum(BDynamicEnum.make(0, range)));
    day(fan, BWeekday.sunday).add(event);
    station.add("Fan", fan);
    expect(start(), print(3, 0, 2, 1, 0, "Scheduling"));
    press(ENTER, print(1, 0, 2, 1, 0, "Fan"));
    press(ENTER, print(6, 40, 2, 1, 3, "8:00AM-10:00AM"));
    press(ENTER, print(1, 0, 2, 1, 0, "Edit 1 - 08:00:00"));
    press(ENTER, print(3, 0, 2, 1, 2, "off"));
    press(DOWN, "L001740171");
    press(DOWN, "L001f401f1");
    press(ENTER, print(3, 0, 2, 1, 2, "off"));
    press(DOWN, print(3, 0, 2, 1, 2, "on"));
    press(ENTER, print(3, 0, 2, 1, 2, "on"));
    press(BUTTON_2, print(0, 0, 2, 1, 1, "Schedule"));
    assertEquals(5, ((BStatusEnum)event.getEffectiveValue()).getEnum().getOrdinal());
    // Reopening the event shows "on", so the stored ordinal maps back to its tag.
    press(ENTER, print(1, 0, 2, 1, 0, "Edit 1 - 08:00:00"));
    press(ENTER, print(3, 0, 2, 1, 2, "on"));
  }

  @Test
  void rapidPressesNearMidnightKeepTheGridRowOnTheGrid() throws Exception
  {
    // An empty schedule, so each hour's caption is a one-hour span.
    station.add("Lobby", lobby(null, null, null, false));
    expect(start(), print(3, 0, 2, 1, 0, "Scheduling"));
    press(ENTER, print(1, 0, 2, 1, 0, "Lobby"));
    press(ENTER, print(6, 40, 2, 1, 3, "8:00AM-9:00AM"));
    // Steps up to hour 0, shown as 12:00AM, then back down to hour 3.
    for (int h = 7; h >= 0; h--) press(UP, print(6, 40, 2, 1, 3, (h == 0 ? 12 : h) + ":00AM-" + (h + 1) + ":00AM"));
    for (int h = 1; h <= 3; h++) press(DOWN, print(6, 40, 2, 1, 3, h + ":00AM-" + (h + 1) + ":00AM"));

    net.setRapidPressCount(1);                      // hour 3 on row 4; four quick presses up
    net.setRapidPressTime(BRelTime.make(300));
    int mark = panel.mark();
    // Four quick UPs without waiting. The grid first shows 2:00, then stops at hour 0 and goes no
    // further up.
    for (int i = 0; i < 4; i++) panel.key(UP);
    mark = expect(mark, print(6, 40, 2, 1, 3, "2:00AM-3:00AM"));
    expect(mark, print(6, 40, 2, 1, 3, "12:00AM-1:00AM"));      // hour 0, on row 1
  }

  @Test
  void theLastHourOfTheDayFindsTheEventThatRunsToMidnight() throws Exception
  {
    station.add("Lobby", lobby(BTime.make(22, 0, 0), BTime.MIDNIGHT, BWeekday.sunday, true));
    expect(start(), print(3, 0, 2, 1, 0, "Scheduling"));
    press(ENTER, print(1, 0, 2, 1, 0, "Lobby"));
    press(ENTER, print(6, 40, 2, 1, 3, "8:00AM-9:00AM"));
    // Steps from hour 9 to hour 22, waiting only for some caption on row 6 after each key.
    for (int h = 9; h <= 22; h++)
    {
      int mark = panel.mark();
      panel.key(DOWN);
      assertTrue(panel.await(mark, f -> f.startsWith(print(6, 40, 2, 1, 3, "")), 5000) >= 0);
    }
    press(DOWN, print(6, 40, 2, 1, 3, "10:00PM-12:00AM"));          // hour 23 lies in the event
  }

  @Test
  void namesLongerThan25AreCutWhenTheListScrolls() throws Exception
  {
    // 26 characters long; cut keeps the first 24 of them.
    String longName = "TheScheduleWithALongerName";
    BAlarmService alarms = new BAlarmService();
    station.add("AlarmService", alarms);
    // Seven consoles and seven schedules, the seventh of each named longName, so each list has
    // more rows than fit on screen.
    for (int i = 1; i <= 7; i++)
    {
      BConsoleRecipient c = new BConsoleRecipient();
      c.add("lcd", new BSerialLcdAlarmExtension());
      alarms.add(i < 7 ? "Console" + i : longName, c);
      station.add(i < 7 ? "Sched" + i : longName, lobby(null, null, null, false));
    }
    String cut = print(6, 0, 2, 1, 0, longName.substring(0, 24));
    // With both alarms and schedules in the station, Scheduling is on menu row 4.
    expect(start(), print(4, 0, 2, 1, 0, "Scheduling"));

    // Opening the alarm consoles shows Console6 on row 6.
    press(ENTER, print(6, 0, 2, 1, 0, "Console6"));                // alarms
    for (int row = 2; row <= 6; row++) press(DOWN, underline(row, 80));
    // The underline has reached row 6, so this DOWN scrolls the list and the long name appears on
    // row 6, cut.
    press(DOWN, cut);
    int mark = press(BUTTON_1, print(3, 0, 2, 1, 0, "Alarms"));
    panel.key(DOWN);
    // 0x27 = 4 * 8 + 7, so the underline is now on row 4, Scheduling.
    assertTrue(panel.await(mark, f -> f.startsWith("L0027") && f.endsWith("1"), 5000) >= 0);
    press(ENTER, print(6, 0, 2, 1, 0, "Sched6"));                  // schedules
    for (int row = 2; row <= 6; row++) press(DOWN, underline(row, 80));
    press(DOWN, cut);
  }

////////////////////////////////////////////////////////////////
// System settings and splash
////////////////////////////////////////////////////////////////

  @Test
  void theIpSettingsAndTheTimeZoneAreEditedAndSavedThenTheStationReboots() throws Exception
  {
    BSystemPlatformServiceNpsdk platform = new BSystemPlatformServiceNpsdk();
    platform.setIpSettings("192.168.1.10", "255.255.255.0", "192.168.1.1");
    station.add("PlatformService", platform);
    expect(start(), print(4, 0, 2, 1, 0, "IP Settings"));   // the only menu item: its page at once

    int mark = panel.mark();
    panel.key(DOWN);
    // The underline reaches row 4 (y 0x27) before ENTER opens the address.
    assertTrue(panel.await(mark, f -> f.startsWith("L0027") && f.endsWith("1"), 5000) >= 0);
    // While editing, each octet is zero-padded to three digits.
    press(ENTER, print(2, 0, 2, 1, 0, "192.168.001.010"));
    // DOWN lowers the first digit from 1 to 0.
    press(DOWN, print(2, 0, 2, 1, 0, "092.168.001.010"));
    press(BUTTON_1, print(1, 25, 2, 1, 1, "Save and reboot?"));
    press(ENTER, print(3, 0, 2, 1, 1, "Rebooting"));
    assertEquals("92.168.1.10", platform.getIpAddress());
    assertEquals("255.255.255.0", platform.getSubnetMask());
    assertTrue(TestStation.await(platform::isRebootRequested, 3000));   // asked after the page is drawn

    BTimeZone[] zones = TimeZoneDatabase.get().getTimeZones();
    int local = 0;
    for (int i = 0; i < zones.length; i++) if (zones[i].equals(BTimeZone.getLocal())) local = i;
    // The zone after the local one in the database, wrapping to the first zone when the local one
    // is last.
    BTimeZone next = zones[(local + 1) % zones.length];
    press(BUTTON_4, print(3, 0, 2, 1, 0, "Time Zone"));      // back to the settings
    press(ENTER, print(3, 0, 2, 2, 1, zones[local].getId()));
    press(DOWN, print(3, 0, 2, 2, 1, next.getId()));
    press(BUTTON_4, print(3, 0, 2, 1, 0, "Time Zone"));      // back, and in again: the zone is kept
    press(ENTER, print(3, 0, 2, 2, 1, next.getId()));
    // On the time zone page BUTTON_2 asks to save, where the IP page used BUTTON_1.
    press(BUTTON_2, print(1, 25, 2, 1, 1, "Save and reboot?"));
    press(ENTER, print(3, 0, 2, 1, 1, "Rebooting"));
    assertEquals(next, platform.getTimeZone());
  }

  @Test
  void theSplashIsRebuiltAndRestoredTheBurnInTogglesAndStoppingShowsTheRebootPage() throws Exception
  {
    // Without a platform service, the first menu draws Time Zone on row 3.
    expect(start(), print(3, 0, 2, 1, 0, "Time Zone"));
    net.setLogoRowValues("FF,FF,FF,FF,FF,FF,FF,FF");
    net.setLogoColumnValues("0,0,0,0,0,0,0,0");
    int mark = panel.mark();
    net.rebuildSplashPage();
    // Chained, so these three frames must arrive in this order.
    expect(expect(expect(mark, "H010001FF"), "H800001FF"), "S00");

    net.restoreDefaultSplashImage();
    mark = panel.mark();
    net.rebuildSplashPage();
    // The default image sends BSerialLcdNetwork.rows[0] in its first H frame.
    expect(expect(mark, "H014b34" + BSerialLcdNetwork.rows[0]), "S00");

    mark = panel.mark();
    net.interfaceBurnIn();                          // on: every pixel row lit, then cleared
    mark = expect(expect(mark, "L003f7f3f1"), "L003f7f3f0");
    net.interfaceBurnIn();                          // off before the character pattern
    Thread.sleep(2000);
    // Two seconds with no print frame after the clear show that the character pattern does not run
    // once burn-in is off.
    assertFalse(panel.since(mark).stream().anyMatch(f -> f.startsWith("P")), "pattern stopped");

    mark = panel.mark();
    station.stopStation();
    // Stopping the station draws Rebooting on row 3 and then Please wait on row 4.
    expect(expect(mark, print(3, 0, 2, 1, 1, "Rebooting")), print(4, 0, 2, 1, 1, "Please wait"));
  }
}
