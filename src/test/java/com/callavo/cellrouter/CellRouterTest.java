/*
 * Exercises the cell router service inside a freshly started test station. It covers route rules
 * that move to a new slot when their route name changes, and an IP address field editor that
 * refuses an out-of-range address. It also covers whitelist entries whose removal rewrites the
 * router's whitelist file, and the modem firmware job run from a packed archive. Every test gets
 * new station and crs fields from the setup method. The firmware test writes to fixed station and
 * /tmp paths, then deletes them in its finally block.
 */
package com.callavo.cellrouter;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.cellrouter.whitelist.*;
import com.callavo.test.TestStation;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import javax.baja.job.*;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The cell router's rules, whitelist and modem firmware job, in a running station. */
class CellRouterTest
{
  BStation station;
  BCellRouterService crs;

  /**
   * Runs before every test, so each one starts from a new station holding a job service and a
   * router service under the slot name CellRouter.
   */
  @BeforeEach
  void station()
  {
    station = TestStation.start();
    station.setStationName("cellRouterTest");
    station.add("jobs", new BJobService());
    station.add("CellRouter", crs = new BCellRouterService());
  }

  @Test
  void aRouteRuleFollowsItsRouteName()
  {
    BRouteRule r = new BRouteRule();
    r.setRouteName("web");
    r.setDestinationIp("127.0.0.9");
    r.setPublicPort(8080);
    r.setPrivatePort(80);
    crs.add("web", r);
    // Changing the route name moves the rule to a slot with the escaped name: the space becomes
    // $20, so "web server" is found under web$20server.
    r.setRouteName("web server");
    assertSame(r, crs.get("web$20server"));
    assertNull(crs.get("web"));
    // The old* fields track the values the rule last applied: the slot name after the move, and
    // the IP address and public port set above.
    assertEquals("web$20server", r.oldName);
    assertEquals("127.0.0.9", r.oldDestinationIp);
    assertEquals(8080, r.oldPublicPort);
    assertEquals(80, r.getPrivatePort());

    crs.rename(r.getPropertyInParent(), "main$20gate");         // renamed in the tree: the route follows, the slot stays
    assertEquals("main gate", r.getRouteName());
    assertSame(r, crs.get("main$20gate"));
    BRouteRule ssh = new BRouteRule();
    ssh.setRouteName("ssh");
    crs.add("ssh", ssh);
    ssh.setRouteName("main gate");                              // the name is taken: the rule keeps its slot
    assertSame(ssh, crs.get("ssh"));

    // Builds whichever field editor the destination IP slot's value and facets select; the next
    // line checks that they select the IP address editor.
    BWbFieldEditor fe = BWbFieldEditor.makeFor(r.get(BRouteRule.destinationIp), r.getSlotFacets(BRouteRule.destinationIp));
    assertTrue(fe instanceof BIpAddressFE);
    ((BIpAddressFE)fe).field.setText("127.0.0.300");
    // The fourth octet, 300, lies outside 0 to 255, so saving must throw CannotSaveException
    // instead of storing the text.
    assertThrows(CannotSaveException.class, fe::saveValue);
  }

  @Test
  void whitelistEntriesRenameAndTheirRemovalLeavesTheRoutersList(@TempDir Path dir) throws Exception
  {
    Path list = dir.resolve("whitelist");
    // The router's list file is pointed at a temporary file holding both addresses, one per line.
    Files.write(list, Arrays.asList("127.0.0.7", "127.0.0.8"));
    crs.setWhitelistFile(list.toString());
    BWhitelistFolder folder = new BWhitelistFolder();
    crs.add("Whitelist", folder);
    BAllowedIpAddress a = new BAllowedIpAddress();
    a.setAllowedIpAddress("127.0.0.7");
    folder.add("AllowedIpAddress", a);                          // added unnamed, then named

    a.setAddressName("office");                                 // a rename is no removal
    assertSame(a, folder.get("office"));
    // The file still holds both lines after the rename.
    assertEquals(Arrays.asList("127.0.0.7", "127.0.0.8"), Files.readAllLines(list));
    BAllowedIpAddress b = new BAllowedIpAddress();
    b.setAllowedIpAddress("127.0.0.8");
    folder.add("home", b);
    assertThrows(DuplicateSlotException.class, () -> b.setAddressName("office")); // taken: the entry stays
    assertSame(b, folder.get("home"));
    folder.remove("office");
    assertEquals(Arrays.asList("127.0.0.8"), Files.readAllLines(list));
  }

  @Test
  void modemFirmwareJobReportsItsStepsAndFailure() throws Exception
  {
    // The resources path contains cellRouterTest, the station name set in setup; the scripts are
    // written in a separate temporary folder before being packed.
    Path res = Paths.get("/home/niagara/stations/cellRouterTest/resources"), src = Files.createTempDirectory("modem");
    try
    {
      Files.createDirectories(res);
      // The serial port check script writes ready into the file named by its second argument; the
      // update script writes 50% into the percent-complete file under /tmp.
      Files.write(src.resolve("CheckForSerialPort.bash"), "echo ready > \"$2\"\n".getBytes());
      Files.write(src.resolve("ModemFirmwareUpdate.bash"),
                  "echo '50%' > /tmp/onyxxPortForwardingResources/ModemFirmware/modem_update_percent_complete\n".getBytes());
      Files.write(src.resolve("glinswup_APLx"), new byte[0]);
      // A tar exit code of 0 confirms that the gzip archive of the three files exists before the
      // job starts.
      assertEquals(0, new ProcessBuilder("tar", "czf", res.resolve("OnyxxUpdate_N4_ModemFirmwareJob.tar.gz").toString(), "-C", src.toString(),
                                         "CheckForSerialPort.bash", "ModemFirmwareUpdate.bash", "glinswup_APLx").start().waitFor());

      // The job runs on its own; the test waits up to 90 seconds for it to reach a complete state.
      BJob job = (BJob)crs.updateModemFirmware().get();
      assertTrue(TestStation.await(() -> job.getJobState().isComplete(), 90000));
      assertEquals(BJobState.failed, job.getJobState());       // the firmware tool reported no number
      assertEquals(48, job.getProgress());                      // three of six steps done
      List<String> done = new ArrayList<>();
      // Keeps only the SUCCESS log items, in log order, so the list shows which steps finished
      // before the failure.
      for (JobLogItem i : job.log().getItems()) if (i.getId() == JobLogItem.SUCCESS) done.add(i.getMessage());
      assertEquals(Arrays.asList("Needed Files have been unzipped for modem firmware update", "Cell service stopped",
                                 "Modem prepared for update"), done);
      // The job leaves this marker file under /tmp even though it ends failed.
      assertTrue(new File("/tmp/onyxxPortForwardingResources/ModemFirmware/modem_update_initial_reboot_complete").exists());
      assertFalse(BCellRouterService.update_running);           // the next update may run

      BCellRouterService.update_running = true;                 // one runs already: another is refused
      BJob second = (BJob)crs.updateModemFirmware().get();
      // A refused job still completes, as failed, within five seconds, and leaves the flag as the
      // test set it.
      assertTrue(TestStation.await(() -> second.getJobState().isComplete(), 5000));
      assertEquals(BJobState.failed, second.getJobState());
      assertTrue(BCellRouterService.update_running);
    }
    finally
    {
      // Resets the static flag so that a failure here cannot refuse the firmware job in a later
      // test, then deletes the station folder, the /tmp resources and the script folder.
      BCellRouterService.update_running = false;
      for (Path p : new Path[] { Paths.get("/home/niagara/stations/cellRouterTest"), Paths.get("/tmp/onyxxPortForwardingResources"), src })
        new ProcessBuilder("rm", "-rf", p.toString()).start().waitFor();
    }
  }
}
