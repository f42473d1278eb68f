/*
 * Tests three components of the VAV module in a running test station. The pressure offset turns
 * each set value into CAN frames sent to the board. A global master links its out slot to the
 * fallback of every slave whose master name matches, and it picks up a slave renamed later. The
 * format block evaluates its BFormat against itself.
 */
package com.callavo.onyxxVAV;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxVAV.Formatter.BFormatToString;
import com.callavo.onyxxVAV.VAV.*;
import com.callavo.platOnyxx.BOnyxxPlatformService;
import com.callavo.platOnyxx.Board;
import com.callavo.test.TestStation;
import java.nio.channels.FileLock;
import java.util.List;
import javax.baja.sys.*;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;
import org.junit.jupiter.api.Test;

class OnyxxVavTest
{
  @Test
  void pressureOffsetSendsOffsetAndCalibrationMessages() throws Exception
  {
    // The board lock is held for the whole test and released in finally by closing its channel,
    // even if an assertion fails.
    FileLock lock = Board.lock();
    try
    {
      BStation station = TestStation.start();
      station.add("OnyxxPlatformService", new BOnyxxPlatformService());
      BOnyxxPressureOffset offset = new BOnyxxPressureOffset();
      station.add("PressureOffset", offset);
      // Frames already sent are counted first, so only the frames caused by the four sets below
      // are compared.
      int sent = Board.canFrames().size();
      offset.setOffsetValue(300);
      offset.setCalValue(300);
      offset.setCalValue(70000);
      offset.setCalValue(-300);
      // Each set sends exactly one frame, in call order: one offset frame and then three
      // calibration frames.
      assertEquals(List.of("00000001#3518012C", "00000001#35140000012C00", "00000001#35140001117000",
        "00000001#35140000012C01"), Board.canFramesSince(sent));
    }
    finally { lock.channel().close(); }
  }

  static BFolder point(BStation station, String name, String slot)
  {
    // A folder with a single double slot serves as a point, so links and values can be checked
    // without control points.
    BFolder p = new BFolder();
    p.add(slot, BDouble.make(0));
    station.add(name, p);
    return p;
  }

  static BOnyxxGlobalSlavePointExt slave(BFolder point, String master, boolean removeOnLink)
  {
    BOnyxxGlobalSlavePointExt s = new BOnyxxGlobalSlavePointExt();
    s.setMasterName(BFormat.make(master));
    s.setRemoveOnLink(removeOnLink);
    point.add("globalSlave", s);
    return s;
  }

  @Test
  void masterLinksItsOutToTheFallbackOfEachMatchingSlave()
  {
    BStation station = TestStation.start();
    BFolder vav1 = point(station, "VAV1", "fallback"), vav2 = point(station, "VAV2", "fallback"),
      vav3 = point(station, "VAV3", "fallback");
    slave(vav1, "AHU1", false);
    slave(vav2, "AHU1", true);
    BOnyxxGlobalSlavePointExt other = slave(vav3, "AHU2", false);
    BFolder ahu = point(station, "AHU1", "out");
    BOnyxxGlobalMasterPointExt master = new BOnyxxGlobalMasterPointExt();
    ahu.add("globalMaster", master);

    // linkToSlaves links AHU1's out to each slave naming AHU1. The slave created with removeOnLink
    // loses its extension once linked, and VAV3, naming AHU2, gets no link.
    master.linkToSlaves();
    assertTrue(TestStation.await(() -> vav1.getLinks().length > 0 && vav2.get("globalSlave") == null, 5000));
    assertTrue(vav2.getLinks().length > 0);
    assertEquals(0, vav3.getLinks().length);
    // The new out value reaches both linked fallbacks at once, through the links alone.
    ahu.set("out", BDouble.make(42));
    assertEquals(42, vav1.getDouble(vav1.getProperty("fallback")));
    assertEquals(42, vav2.getDouble(vav2.getProperty("fallback")));

    // Renaming a slave's master makes it link to AHU1 with no second call to linkToSlaves, and it
    // then shows the current value 42.
    other.setMasterName(BFormat.make("AHU1"));
    assertTrue(TestStation.await(() -> vav3.getLinks().length > 0, 5000));
    assertEquals(42, vav3.getDouble(vav3.getProperty("fallback")));
  }

  @Test
  void formatToStringFormatsInIntoOut()
  {
    BStation station = TestStation.start();
    BFolder room = new BFolder();
    station.add("Room101", room);
    BFormatToString f = new BFormatToString();
    room.add("label", f);
    // Before in is set, out already holds the parent's name.
    assertEquals("Room101", f.getOut());
    // The format's names resolve against the block itself, so %name% gives label and %parent.name%
    // gives Room101.
    f.setIn(BFormat.make("%parent.name%/%name%"));
    assertEquals("Room101/label", f.getOut());
  }
}
