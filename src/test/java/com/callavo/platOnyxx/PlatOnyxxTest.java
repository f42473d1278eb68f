/*
 * Exercises the onyxx platform service against the board's shared folder. Each test builds a
 * station holding the board's platform service and the onyxx service, starts it, and then checks
 * what the service reports, what it writes to the shared folder, or what it shows on its spy
 * pages. Board.lock() is held for the length of every test. The page helper renders one spy page
 * to a string, and the diagnostics and log tests search that string for encoded command output.
 */
package com.callavo.platOnyxx;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.npsdk.BSystemPlatformServiceNpsdk;
import java.io.File;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.List;
import javax.baja.spy.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.*;

class PlatOnyxxTest
{
  /**
   * Holds the lock returned by Board.lock(). Closing its channel in unlock() releases the lock, so
   * the next test or another checkout can take it.
   */
  FileLock lock;
  @BeforeEach void lock() throws Exception { lock = Board.lock(); }
  @AfterEach void unlock() throws Exception { lock.channel().close(); }

  /** A station with the board's platform service beside the onyxx platform service, started. */
  static BOnyxxPlatformService startService(BStation station)
  {
    BSystemPlatformServiceNpsdk platform = new BSystemPlatformServiceNpsdk();
    // The first test expects getProduct() on the onyxx service to return the product set here.
    platform.setProduct("OnyxxTestBoard");
    station.add("PlatformServices", platform);
    BOnyxxPlatformService service = new BOnyxxPlatformService();
    station.add("OnyxxPlatformService", service);
    // After the station starts, the shared heartbeat file reads "running". After stopStation() it
    // reads "platform".
    station.startStation();
    return service;
  }

  static String page(SpyDir dir, String name) throws Exception
  {
    StringWriter s = new StringWriter();
    SpyWriter w = new SpyWriter(s);
    dir.get(name).write(w);
    w.flush();
    return s.toString();
  }

  @Test
  void serviceReadsProductAndProcessorWritesHeartbeatAndSendsFrames() throws Exception
  {
    BStation station = new BStation();
    BOnyxxPlatformService service = startService(station);
    assertEquals("OnyxxTestBoard", service.getProduct());
    // The expected processor type is whatever uname -m prints on the host running the test, with
    // its trailing newline trimmed.
    Process uname = new ProcessBuilder("uname", "-m").start();
    assertEquals(new String(uname.getInputStream().readAllBytes()).trim(), service.getProcessorType());
    assertEquals("running", Board.read("mp/platform/heartbeat"));

    // Counting the frames before sending lets canFramesSince return only this test's frames, even
    // when the shared file already holds frames from earlier runs.
    int sent = Board.canFrames().size();
    service.testFwSndCan();
    // A send returns 0. Its frame shows up as "000000AB#3518012C": the id "0000AB" is padded to
    // eight hex digits, and "35", "18" and "012C" are joined after the '#'.
    assertEquals(0, service.doSendOnyxxMessage("0000AB", "35", "18", "012C"));
    station.stopStation();
    // Four frames are expected, in order: the frame from testFwSndCan, the frame from
    // doSendOnyxxMessage, and two identical frames sent by the time the station has stopped.
    assertEquals(List.of("00112233#020201", "000000AB#3518012C", "00000001#55AA1B", "00000001#55AA1B"),
      Board.canFramesSince(sent));
    assertEquals("platform", Board.read("mp/platform/heartbeat"));
  }

  @Test
  void diagnosticsSpiesShowFilteredEncodedCommandOutput() throws Exception
  {
    startService(new BStation());
    // Starting the service registers the diagnostics spy folder under this name at the spy root.
    SpyDir dir = (SpyDir)Spy.ROOT.get("Onyxx Platform Diagnostics");

    String ifconfig = page(dir, "ifconfig -a");
    // The angle brackets in the ifconfig output come out entity-encoded, so the page shows
    // HTML-escaped command output.
    assertTrue(ifconfig.contains("lo: flags=73&lt;UP,LOOPBACK,RUNNING&gt;"), ifconfig);
    assertFalse(ifconfig.contains("Device not found"), ifconfig);

    String top = page(dir, "top");
    // The top page opens with a bold command header and a pre block. Its first line is the process
    // table heading, and top's summary lines such as "Tasks:" are filtered out.
    assertTrue(top.startsWith("<b>Command:</b> top<hr>\n<pre>\n  PID "), top);
    assertFalse(top.contains("Tasks:"), top);

    assertTrue(page(dir, "df -k").contains("Filesystem"));
    // No dfspyoutput.txt may remain in the shared folder once the df page has been written.
    assertFalse(new File(Board.SHARED + "dfspyoutput.txt").exists());
  }

  @Test
  void systemLogSpyListsTheLogFolderAndShowsAFile() throws Exception
  {
    // The log file is written before the service starts. It is deleted in the finally block, so a
    // failed assertion does not leave it behind for later runs.
    new File(Board.SHARED + "log").mkdirs();
    File log = new File(Board.SHARED + "log/spytest.log");
    Files.writeString(log.toPath(), "<b>boot</b> & ok\n");
    try
    {
      startService(new BStation());
      SpyDir logs = (SpyDir)((SpyDir)Spy.ROOT.get("Onyxx Platform Diagnostics")).get("System Logs");
      assertTrue(List.of(logs.list()).contains("spytest.log"));
      // The log page wraps the file in pre tags and escapes '<', '>' and '&', so "<b>boot</b> &
      // ok" becomes "&lt;b&gt;boot&lt;/b&gt; &amp; ok".
      assertEquals("<pre>\n&lt;b&gt;boot&lt;/b&gt; &amp; ok\n</pre>\n", page(logs, "spytest.log"));
    }
    finally { log.delete(); }
  }
}
