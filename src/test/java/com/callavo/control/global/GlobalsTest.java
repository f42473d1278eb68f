/*
 * Tests the global value-sharing extensions in a started station: masters and their slaves, the
 * math variants that re-run math blocks, the link extensions, and the global service that creates
 * real links. It also checks how the service swaps the extensions for link extensions in the
 * station and in bog files under the station home, and how a global command runs a named action as
 * a job. The helpers mount points with an extension already attached. Effects that happen
 * asynchronously are polled with TestStation.await, with a timeout.
 */
package com.callavo.control.global;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.math.BAverage;
import com.callavo.control.math.BMinMaxAvg;
import com.callavo.control.util.BActionValidModeEnum;
import com.callavo.control.util.Util;
import com.callavo.test.TestStation;
import java.io.File;
import java.util.Arrays;
import javax.baja.control.*;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.job.*;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.status.*;
import javax.baja.sys.*;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobalsTest
{
  /**
   * The extension is attached before the point joins the station, so it starts together with its
   * point. A null extension gives a plain writable.
   */
  static BNumericWritable writable(BStation s, String name, BComponent ext)
  {
    BNumericWritable p = new BNumericWritable();
    if (ext != null) p.add("ext", ext);
    s.add(name, p);
    return p;
  }

  /**
   * Unlike writable, an extension is always added, so it must not be null.
   */
  static BNumericPoint point(BStation s, String name, BComponent ext)
  {
    BNumericPoint p = new BNumericPoint();
    p.add("ext", ext);
    s.add(name, p);
    return p;
  }

  static BStatusNumeric num(double v) { return new BStatusNumeric(v); }

  @Test
  void masterSharesItsValueWithItsSlavesBeyondTheTolerance()
  {
    BStation s = TestStation.start();
    BGlobalMasterExtension master = Globals.master(s, "supply", "sat", 20);
    BNumericWritable supply = (BNumericWritable)master.getParent();
    // The output type reports the master's numeric input type.
    assertEquals("baja:StatusNumeric", master.getOutputType().toString());

    BNumericPoint z1 = Globals.slave(s, "zone1", "sat"), z2 = Globals.slave(s, "zone2", "sat"), lost = Globals.slave(s, "zone3", "nosuch");
    // A slave that registers after the master already has a value gets that value at once. The
    // count is 2 because zone3 names a master that does not exist.
    assertEquals(20, z1.getOut().getValue());                 // a slave that registers gets the last value
    assertEquals(2, master.getSlaveCount());

    supply.setFallback(num(25));
    assertEquals(25, z1.getOut().getValue());
    assertEquals(25, z2.getOut().getValue());
    // The slave whose master is missing keeps its default of 0.
    assertEquals(0, lost.getOut().getValue());                // its master is missing: nothing reaches it

    // With a tolerance of 0.5: 25.4 is only 0.4 from the last sent 25, so it is held back, while
    // 26 is 1 away and is sent.
    master.setChangeTolerance(0.5);
    supply.setFallback(num(25.4));
    assertEquals(25, z2.getOut().getValue());
    supply.setFallback(num(26));
    assertEquals(26, z2.getOut().getValue());

    // Removing the point stops its slave, which unregisters from the master.
    s.remove(s.getProperty("zone2"));                          // a slave that stops leaves its master
    assertEquals(1, master.getSlaveCount());
  }

  @Test
  void masterUnderAFolderForwardsANumberThatFollowsABoolean()
  {
    BStation s = TestStation.start();
    BGlobalMasterExtension m = new BGlobalMasterExtension();
    m.setMasterName("x");
    BFolder f = new BFolder();
    f.add("m", m);
    s.add("f", f);
    TestStation.license(m, "licensed", "activated");
    // The master is under a folder rather than a point, and its input is set directly. The boolean
    // first and the number second show that a later numeric input replaces the boolean type.
    m.setIn(new BStatusBoolean(true));
    m.setIn(num(5));
    assertEquals(5, Globals.slave(s, "z", "x").getOut().getValue());
  }

  @Test
  void mathSlaveReexecutesTheMathBlocksOfItsMaster()
  {
    BStation s = TestStation.start();
    BAverage avg = new BAverage();
    BMinMaxAvg mma = new BMinMaxAvg();
    // Both blocks get a math master with the same name "zone", so every slave named "zone" drives
    // both blocks.
    for (BComponent block : new BComponent[] { avg, mma })
    {
      BGlobalMathMasterExtension m = new BGlobalMathMasterExtension();
      m.setMasterName("zone");
      block.add("master", m);
      s.add(null, block);
      TestStation.license(block);
    }
    BGlobalMathSlaveExtension e1 = new BGlobalMathSlaveExtension(), e2 = new BGlobalMathSlaveExtension();
    e1.setMasterName("zone");
    e2.setMasterName("zone");
    BNumericWritable p1 = writable(s, "p1", e1), p2 = writable(s, "p2", e2);
    TestStation.license(e1);
    TestStation.license(e2);

    p2.setFallback(num(30));
    p1.setFallback(num(50));
    // (30 + 50) / 2 = 40. The minimum and maximum come from the same two values.
    assertEquals(40, avg.getOut().getValue());
    assertEquals(30, mma.getMinimum().getValue());
    assertEquals(50, mma.getMaximum().getValue());

    e1.setChangeTolerance(5);
    p2.setFallback(num(10));                                    // p2's own slave re-executes the blocks
    p1.setFallback(num(52));                                    // within p1's tolerance: no re-execution
    // p2 changing to 10 re-runs the blocks through e2, which has the default tolerance: (10 + 50)
    // / 2 = 30. p1's 52 is within e1's tolerance of 5, so nothing re-runs, and the average stays
    // 30 instead of 31.
    assertEquals(30, avg.getOut().getValue());
  }

  /**
   * True when at least one link targets that slot of the component.
   */
  private static boolean linked(BComponent c, String slot) { return c.getLinks(c.getSlot(slot)).length > 0; }

  @Test
  void linkExtensionsAndTheServiceMakeRealLinks()
  {
    BStation s = TestStation.start();
    BGlobalService service = new BGlobalService();
    s.add("globals", service);
    BGlobalMasterLinkExt ml = new BGlobalMasterLinkExt();
    ml.setMasterName("sat");
    BNumericWritable a = writable(s, "a", ml);
    a.setFallback(num(42));

    BGlobalSlaveLinkExt onStart = new BGlobalSlaveLinkExt();   // links when started, then removes itself
    onStart.setMasterName("sat");
    onStart.setLinkOnStart(true);
    onStart.setRemoveOnLink(true);
    BNumericWritable b = writable(s, "b", onStart);
    // The link and the removal happen asynchronously, so the test waits for the extension slot to
    // disappear.
    assertTrue(TestStation.await(() -> b.get("ext") == null, 5000));
    assertTrue(linked(b, "fallback"));
    assertEquals(42, b.getOut().getValue());

    BGlobalSlaveLinkExt byService = new BGlobalSlaveLinkExt(), orphan = new BGlobalSlaveLinkExt();
    byService.setMasterName("sat");
    // in16 overrides the default target slot, which the other slaves show to be fallback.
    byService.setToSlot("in16");
    orphan.setMasterName("nosuch");
    BNumericWritable c = writable(s, "c", byService), f = writable(s, "f", orphan);
    assertFalse(linked(c, "in16"));
    // TRACE is needed for the "no master" record to be logged. The finally block puts the shared
    // log back to MESSAGE for other tests.
    Util.log.setSeverity(Log.TRACE);
    try
    {
      // The service links every link slave on demand, including the one that started without
      // linkOnStart.
      service.linkGlobalSlaveLinks();
      assertTrue(TestStation.await(() -> linked(c, "in16"), 5000));
      assertTrue(TestStation.await(() -> Log.records().contains("TRACE [lynxKitControl] No master found for nosuch [slot:/f/ext]"), 5000));
    }
    finally { Util.log.setSeverity(Log.MESSAGE); }
    // removeOnLink defaults to off, so the extension stays after linking.
    assertTrue(c.get("ext") instanceof BGlobalSlaveLinkExt);    // removeOnLink is off
    assertFalse(linked(f, "fallback"));

    // Self links name the master slot by ord instead of by master name. Only the one with
    // linkOnStart links by itself; the other waits for linkSelfLinks.
    BSelfLinkExt self = new BSelfLinkExt(), selfOnStart = new BSelfLinkExt();
    self.setMasterOrd(BOrd.make("slot:/a/out"));
    selfOnStart.setMasterOrd(BOrd.make("slot:/a/out"));
    selfOnStart.setLinkOnStart(true);
    BNumericWritable d = writable(s, "d", self), e = writable(s, "e", selfOnStart);
    assertTrue(TestStation.await(() -> linked(e, "fallback"), 5000));
    assertFalse(linked(d, "fallback"));
    service.linkSelfLinks();
    assertTrue(TestStation.await(() -> linked(d, "fallback"), 5000));

    a.setFallback(num(7));                                      // the links carry the master's changes
    // The links made by the start-up slave, by linkOnStart and by the service all carry the new
    // value 7.
    for (BNumericWritable p : new BNumericWritable[] { b, d, e }) assertEquals(7, p.getOut().getValue());
  }

  /**
   * Builds a new unstarted folder each call, with a master in p and a slave in q, both named "x",
   * so the station and each file get separate copies.
   */
  private static BFolder globalsFolder()
  {
    BFolder folder = new BFolder();
    BGlobalMasterExtension m = new BGlobalMasterExtension();
    m.setMasterName("x");
    BGlobalSlaveExtension sl = new BGlobalSlaveExtension();
    sl.setMasterName("x");
    BNumericWritable p = new BNumericWritable(), q = new BNumericWritable();
    p.add("gm", m);
    q.add("gs", sl);
    folder.add("p", p);
    folder.add("q", q);
    return folder;
  }

  private static BComponent decode(File f) throws Exception
  {
    ValueDocDecoder d = new ValueDocDecoder(f);
    // The decoder is closed even if decoding throws.
    try { return (BComponent)d.decodeDocument(); } finally { d.close(); }
  }

  @Test
  void replaceGlobalsSwapsTheExtensionsInTheStationAndInItsBogFiles(@TempDir File home) throws Exception
  {
    new File(home, "templates").mkdir();
    File bog = new File(home, "templates/globals.bog"), config = new File(home, "config.bog");
    new ValueDocEncoder(bog).encodeDocument(globalsFolder());
    new ValueDocEncoder(config).encodeDocument(globalsFolder());
    // The station home points at the temporary directory for the length of the test and is
    // restored in the finally block.
    String oldHome = System.setProperty("baja.stationHome", home.getPath());
    try
    {
      BStation s = TestStation.start();
      BGlobalService service = new BGlobalService();
      s.add("globals", service);
      s.add("folder", globalsFolder());
      BReplaceGlobalParams params = new BReplaceGlobalParams();
      params.setSlaveToSlot("in10");
      // One call replaces the global extensions both in the running station and in the bog file
      // under templates.
      service.replaceGlobalsWithGlobalLinks(params);

      for (BComponent folder : new BComponent[] { (BComponent)s.get("folder"), decode(bog) })
      {
        BComponent p = (BComponent)folder.get("p"), q = (BComponent)folder.get("q");
        assertEquals(0, p.getChildren(BGlobalMasterExtension.class).length);
        assertEquals(0, q.getChildren(BGlobalSlaveExtension.class).length);
        BGlobalMasterLinkExt ml = p.getChildren(BGlobalMasterLinkExt.class)[0];
        BGlobalSlaveLinkExt sl = q.getChildren(BGlobalSlaveLinkExt.class)[0];
        assertEquals("x", ml.getMasterName());
        // The master link reads from "out", and the slave link's target slot comes from the
        // params, "in10".
        assertEquals("out", ml.getFromSlot());
        assertEquals("x", sl.getMasterName());
        assertEquals("in10", sl.getToSlot());
      }
      // config.bog at the home root still holds the original master extension.
      BComponent p = (BComponent)decode(config).get("p");       // the config database is left alone
      assertEquals(1, p.getChildren(BGlobalMasterExtension.class).length);
    }
    finally
    {
      if (oldHome == null) System.clearProperty("baja.stationHome"); else System.setProperty("baja.stationHome", oldHome);
    }
  }

  private static BJob run(BGlobalCommand cmd, String action, BValue arg)
  {
    // Invoking the action returns the ord of the job it starts. The ord is resolved to the job,
    // which is then polled until it completes.
    BJob job = (BJob)((BOrd)cmd.invoke(cmd.getAction(action), arg)).get();
    assertTrue(TestStation.await(() -> job.getJobState().isComplete(), 5000));
    return job;
  }

  private static boolean logged(BJob job, String text)
  {
    return Arrays.stream(job.log().getItems()).anyMatch(i -> i.getMessage().contains(text));
  }

  @Test
  void globalCommandInvokesTheSameNamedActionOnEveryComponentItsQueryFinds()
  {
    BStation s = TestStation.start();
    s.add("jobs", new BJobService());
    BBooleanWritable b1 = new BBooleanWritable(), b2 = new BBooleanWritable();
    s.add("b1", b1);
    s.add("b2", b2);
    // A numeric writable has no emergencyActive action, so the command hits an error on n1.
    writable(s, "n1", null);                                    // no such action on a numeric point
    BGlobalCommand cmd = new BGlobalCommand();
    cmd.setQuery(BOrd.make("slot:/|bql:select from control:ControlPoint"));
    BGlobalCommandAction action = new BGlobalCommandAction();
    cmd.add("Emergency$20Active", action);
    s.add("cmd", cmd);
    // Adding the action also adds an ord property named with an "Action" prefix that points at it.
    assertEquals(BOrd.make("slot:/cmd/Emergency$20Active"), cmd.get("Action$20Emergency$20Active"));

    // The escaped name still finds emergencyActive on both boolean writables, so both turn on.
    // Under the default mode the single miss on n1 fails the job, yet progress still reaches 100.
    BJob job = run(cmd, "Emergency$20Active", null);            // found as emergencyActive by the smart check
    assertTrue(b1.getOut().getValue());
    assertTrue(b2.getOut().getValue());
    assertEquals(BJobState.failed, job.getJobState());          // fault on any error
    assertTrue(logged(job, "Emergency$20Active not found in smartCheck mode on slot:/n1"));
    assertEquals(100, job.getProgress());

    // In faultOnAllErrors mode the job fails only when every component fails, so the two booleans
    // make it succeed.
    action.setActionValidMode(BActionValidModeEnum.faultOnAllErrors);
    assertEquals(BJobState.success, run(cmd, "Emergency$20Active", null).getJobState());

    cmd.setQuery(BOrd.make("slot:/|bql:select from control:StringWritable"));
    job = run(cmd, "Emergency$20Active", null);
    assertEquals(BJobState.failed, job.getJobState());
    // A query that finds nothing fails the job and logs "No components to process".
    assertTrue(logged(job, "No components to process"));

    // Removing the action also removes its ord property.
    cmd.remove(cmd.getProperty("Emergency$20Active"));         // its ord property goes with it
    assertNull(cmd.get("Action$20Emergency$20Active"));
  }
}
