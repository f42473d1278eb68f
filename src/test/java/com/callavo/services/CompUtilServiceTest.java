/*
 * Checks the component utility service's three actions on a station with a Drivers folder: adding
 * a component by type name, adding haystack tags from a config encoded as a string, and adding a
 * device from the first child of a template bog file. Each action leaves a message in the service,
 * and each failing case is checked to add nothing to Drivers.
 */
package com.callavo.services;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.BBooleanCounter;
import com.callavo.services.config.*;
import com.callavo.test.TestStation;
import java.nio.file.*;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompUtilServiceTest
{
  /** A station with a Drivers folder and the service. */
  private static BCompUtilService service(BStation station)
  {
    // Drivers is the target every test adds under.
    station.add("Drivers", new BFolder());
    BCompUtilService svc = new BCompUtilService();
    station.add("CompUtilService", svc);
    return svc;
  }

  @Test
  void addComponentCreatesTheTypeUnderTheTargetWithTheNewName()
  {
    BStation station = TestStation.start();
    BCompUtilService svc = service(station);
    BComponent drivers = (BComponent)station.get("Drivers");

    BComponentConfig cfg = BComponentConfig.make("lynxKitControl:BooleanCounter", "station:|slot:/Drivers", "counter");
    // With this off, the new component takes the given name counter, as the message below shows,
    // instead of a name from its type.
    cfg.setUseTypeName(false);
    assertEquals("Added BooleanCounter as 'slot:/Drivers/counter'", svc.addComponent(cfg).getString());
    assertTrue(drivers.get("counter") instanceof BBooleanCounter);

    // a type that can't be found: the action reports the failure and adds nothing
    BString r = svc.addComponent(BComponentConfig.make("lynxKitControl:NoSuchBlock", "station:|slot:/Drivers", "x"));
    // The returned string is the same text as the service's message.
    assertEquals(svc.getMessage(), r.getString());
    // The unknown type surfaces as a NullPointerException in the message rather than a thrown
    // exception.
    assertTrue(r.getString().contains("NullPointerException"), r.getString());
    // Only counter from the first call remains.
    assertEquals(1, drivers.getChildComponents().length);
  }

  @Test
  void addHaystackTagsAddsTheSlotAndSetsTheTagsFromAnEncodedConfig() throws Exception
  {
    BStation station = TestStation.start();
    BCompUtilService svc = service(station);
    BComponent ahu = new BFolder();
    ((BComponent)station.get("Drivers")).add("ahu", ahu);

    BHaystackConfig arg = (BHaystackConfig)new BHaystackConfig()
      .decodeFromString("nhaystack:HDict;slot:/Drivers/ahu;haystack;ahu,equip,dis:\"AHU 1\"");
    svc.addHaystackTags(arg);

    BValue tags = ahu.get("haystack");
    assertEquals("nhaystack:HDict", tags.getType().toString());
    assertEquals("ahu,equip,dis:\"AHU 1\"", tags.toString());
    // The message names the component by its slot name, ahu.
    assertEquals("Added 'haystack' tags 'ahu,equip,dis:\"AHU 1\"' to ahu", svc.getMessage());
  }

  @Test
  void addDeviceFromTemplateAddsACopyOfTheBogsFirstChild(@TempDir Path dir) throws Exception
  {
    BComponent wrapper = new BComponent();
    BFolder device = new BFolder();
    device.add("model", BString.make("PX-1"));
    device.add("counter", new BBooleanCounter());
    // The wrapper is the bog's root; the device is its first and only child.
    wrapper.add("Panduit", device);
    Path bog = dir.resolve("Panduit.bog");
    // Encoded to a file so the service reads the template through a file ord.
    new ValueDocEncoder(Files.newOutputStream(bog)).encodeDocument(wrapper);

    BStation station = TestStation.start();
    BCompUtilService svc = service(station);
    BComponent drivers = (BComponent)station.get("Drivers");
    // Copies the bog's first child into Drivers under the name device.
    svc.addDeviceFromTemplate(BTemplateConfig.make(BOrd.make("file:" + bog), BOrd.make("slot:/Drivers"), "device"));

    assertEquals("Successfully added device template as 'device'", svc.getMessage());
    BComponent added = (BComponent)drivers.get("device");
    assertEquals("PX-1", added.get("model").toString());
    // The template's child slots come along with the copy.
    assertTrue(added.get("counter") instanceof BBooleanCounter);

    // a template that can't be decoded adds nothing
    Files.writeString(dir.resolve("none.bog"), "not a bog");
    svc.addDeviceFromTemplate(BTemplateConfig.make(BOrd.make("file:" + dir.resolve("none.bog")), BOrd.make("slot:/Drivers"), "other"));
    // A file that can't be decoded yields an error message instead of a throw.
    assertTrue(svc.getMessage().startsWith("Error, could not get component for template"), svc.getMessage());
    // Only the device from the good template is there.
    assertEquals(1, drivers.getChildComponents().length);
  }

}
