/*
 * Tests history export by email in a station whose home is a temporary folder. Setup adds a
 * history service, an email service with an outbox account, and a Temp1 point with a history
 * extension; the old home property is restored afterwards. Exports write CSV files into the home,
 * rename earlier ones as numbered copies, and leave each message as files under a numbered outbox
 * folder. The tests read those files and check that a trend is cleared only after its email is
 * sent.
 */
package com.callavo.histEmail;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import java.io.File;
import java.nio.file.*;
import java.util.List;
import javax.baja.email.*;
import javax.baja.history.*;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class HistoryEmailTest
{
  /**
   * JUnit gives each test a fresh temporary folder, and setup points baja.stationHome at it.
   */
  @TempDir Path home;
  private String oldHome;
  private BStation station;
  private BHistoryExt ext;

  @BeforeEach
  void station()
  {
    oldHome = System.getProperty("baja.stationHome");
    // The old value is saved first so that restore can put it back, or clear it if there was none.
    System.setProperty("baja.stationHome", home.toString());
    station = TestStation.start();
    station.add("history", new BHistoryService());
    BEmailService mail = new BEmailService();
    station.add("email", mail);
    // The account named "outbox" is the one the tests select by name, and its sent messages appear
    // under email/outbox.
    mail.add("outbox", new BOutgoingAccount());
    BComponent point = new BComponent();
    station.add("Temp1", point);
    point.add("out", new BStatusNumeric(21.5));
    ext = new BHistoryExt();
    point.add("history", ext);
  }

  @AfterEach
  void restore()
  {
    station.stopStation();
    if (oldHome == null) System.clearProperty("baja.stationHome"); else System.setProperty("baja.stationHome", oldHome);
  }

  @Test
  void targetedExtensionMailsTheRecordsSinceTheLastTriggerAndClearsTheTrend() throws Exception
  {
    HistorySpaceConnection c = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getConnection(null);
    BIHistory h = ext.getHistory();
    // A record two minutes old with value 20.0; collect then adds the current 21.5. That gives two
    // data rows plus the header, which is the 3 lines checked below.
    c.append(h, new BNumericTrendRecord(BAbsTime.now().subtract(BRelTime.makeMinutes(2)), 20.0, BStatus.ok));
    ext.collect();
    BHistoryEmailTargetedExtension t = new BHistoryEmailTargetedExtension();
    t.setTo(BEmailAddressList.make("ops@example.com"));
    t.setEmailAccount("outbox");
    t.setCsvFilesToKeep(1);
    t.setClearTrendAfterExport(true);
    ext.add("mail", t);

    t.fireTrigger();                                 // not licensed: nothing happens
    assertFalse(home.resolve("Temp1.csv").toFile().exists());
    assertFalse(home.resolve("email").toFile().exists());

    t.setLicensed(true);
    t.fireTrigger();
    // Writes go straight into the home folder, named after the point.
    List<String> csv = Files.readAllLines(home.resolve("Temp1.csv"));
    assertEquals(3, csv.size());
    assertEquals("\"History Id\",\"Timestamp\",\"Trend Flags\",\"Status\",\"Value\"", csv.get(0));
    assertTrue(csv.get(1).startsWith("\"/station/Temp1\","));
    assertTrue(csv.get(1).endsWith(",\"{ok}\",\"20\""));
    assertTrue(csv.get(2).endsWith(",\"21.5\""));
    // With clearTrendAfterExport set and the email sent, the history is emptied.
    assertEquals(0, c.getRecordCount(h));
    // The first sent message is folder 1, holding the CSV attachment and message.txt.
    Path sent = home.resolve("email/outbox/1");
    assertEquals(csv, Files.readAllLines(sent.resolve("Temp1.csv")));
    String msg = Files.readString(sent.resolve("message.txt"));
    assertTrue(msg.contains("To: ops@example.com"));
    assertTrue(msg.contains("Subject: History export: mail"));

    // A few milliseconds pass so the next collected record is later than the last trigger.
    Thread.sleep(5);
    ext.collect();
    t.fireTrigger();                                 // only the new record; the last CSV moves to _1
    // The header plus the one record collected since the last trigger.
    assertEquals(2, Files.readAllLines(home.resolve("Temp1.csv")).size());
    // With csvFilesToKeep at 1, the previous CSV is kept as Temp1_1.csv.
    assertEquals(csv, Files.readAllLines(home.resolve("Temp1_1.csv")));
    assertTrue(home.resolve("email/outbox/2/Temp1.csv").toFile().exists());
  }

  @Test
  void aTrendIsNotClearedWhenItsEmailIsNotSent()
  {
    ext.collect();
    BHistoryEmailTargetedExtension t = new BHistoryEmailTargetedExtension();
    t.setEmailAccount("nobody");                     // no such account: the send fails
    t.setClearTrendAfterExport(true);
    ext.add("mail", t);
    t.setLicensed(true);
    t.fireTrigger();
    // The send fails, so the single collected record stays in the history.
    assertEquals(1, ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getConnection(null).getRecordCount(ext.getHistory()));
  }

  @Test
  void serviceKeepsAsManyOldCsvFilesAsItAllows()
  {
    BHistoryEmailService s = new BHistoryEmailService();
    s.setEmailAccount("outbox");
    s.setCsvFilesToKeep(5);
    s.setCsvFilePrefix("export");
    station.add("histEmail", s);
    s.setLicensed(true);
    // Seven triggers leave one current export.csv and five numbered older files; the seventh
    // message is folder 7.
    for (int i = 0; i < 7; i++) s.fireTrigger();
    for (int i = 1; i <= 5; i++) assertTrue(home.resolve("export_" + i + ".csv").toFile().exists(), "export_" + i);
    // csvFilesToKeep of 5 allows numbered copies _1 to _5 only, so _6 does not exist.
    assertFalse(home.resolve("export_6.csv").toFile().exists());
    assertTrue(home.resolve("email/outbox/7/export.csv").toFile().exists());
  }
}
