/*
 * Tests the dynamic folder manager, which takes its table columns and the rows it creates from a
 * template bog file found under the station home. The first test writes a template folder Room
 * that holds value slots, a hidden slot and a child folder. It checks that the columns are Name,
 * setpoint and label, and that each new command copies the template under a distinct name. The
 * second test provides no template file and checks that the new command then adds a plain folder.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import java.nio.file.*;
import java.util.*;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.util.BFolder;
import javax.baja.workbench.mgr.MgrColumn;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FolderManagerTest
{
  @Test
  void theColumnsComeFromTheTemplateFolderAndNewCopiesTheTemplate(@TempDir Path home) throws Exception
  {
    // The ord file:^templates/room.bog resolves under baja.stationHome, so pointing that property
    // at the temp directory lets the manager find the file written below.
    System.setProperty("baja.stationHome", home.toString());
    BFolder wrapper = new BFolder(), room = new BFolder();
    wrapper.add("Room", room);
    room.add("setpoint", BDouble.make(21.5));
    room.add("label", BString.make("office"));
    // wsAnnotation, the hidden secret slot and the sensors folder do not become columns, as the
    // expected column list shows.
    room.add("wsAnnotation", BString.make("1,1,8"));
    room.add("secret", BString.make("x"), Flags.HIDDEN);
    room.add("sensors", new BFolder());
    Files.createDirectories(home.resolve("templates"));
    new ValueDocEncoder(Files.newOutputStream(home.resolve("templates/room.bog"))).encodeDocument(wrapper);

    BStation station = TestStation.start();
    BFolder floor = PxFixture.folder(station, "Floor");
    PxFixture.folder(floor, "Lobby");
    BDynamicFolderManager mgr = new BDynamicFolderManager();
    mgr.setBogLocation(BOrd.make("file:^templates/room.bog"));
    mgr.loadValue(floor);

    List<String> cols = new ArrayList<>();
    for (MgrColumn c : mgr.getModel().getColumns()) cols.add(c.getDisplayName());
    assertEquals(List.of("Name", "setpoint", "label"), cols);
    // Before any new command, Lobby is the only row.
    assertEquals(1, mgr.getModel().getRows().length);

    // Two new commands create Room and then Room1. Each copy keeps the template's setpoint of 21.5
    // and its sensors child, so the floor ends with three rows.
    mgr.getController().newCommand.invoke();
    mgr.getController().newCommand.invoke();
    BComponent made = (BComponent)floor.get("Room1");
    assertNotNull(floor.get("Room"));
    assertEquals(21.5, ((BDouble)made.get("setpoint")).getDouble());
    assertNotNull(made.get("sensors"));
    assertEquals(3, mgr.getModel().getRows().length);
  }

  @Test
  void withoutItsTemplateFileNewRowsArePlainFolders(@TempDir Path home)
  {
    System.setProperty("baja.stationHome", home.toString());
    BFolder floor = PxFixture.folder(TestStation.start(), "Floor");
    BDynamicFolderManager mgr = new BDynamicFolderManager();
    mgr.setBogLocation(BOrd.make("file:^templates/room.bog"));
    mgr.loadValue(floor);
    mgr.getController().newCommand.invoke();
    // Without the template file, the one new command still adds a folder, and it is the floor's
    // only folder child.
    assertEquals(1, floor.getChildren(BFolder.class).length);
  }
}
