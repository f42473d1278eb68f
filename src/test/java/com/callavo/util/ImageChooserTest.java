/*
 * Checks the image chooser against an images folder in a temporary station home: the list it
 * builds from the folder, the file it preselects from the current image, and the image that
 * opening returns after a simulated pick.
 */
package com.callavo.util;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.tridium.ui.UiEnv;
import java.nio.file.*;
import java.util.Arrays;
import javax.baja.file.*;
import javax.baja.gx.BImage;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageChooserTest
{
  @Test
  void theImageChooserListsTheImagesOfTheStationsImagesFolder(@TempDir Path home) throws Exception
  {
    // Set before the station starts, so that the station file space resolves under the temporary
    // folder.
    System.setProperty("baja.stationHome", home.toString());
    TestStation.start();
    Path images = Files.createDirectories(home.resolve("images"));
    for (String n : new String[] { "pump.png", "fan.JPG", "notes.txt" }) Files.writeString(images.resolve(n), n);
    Files.createDirectories(images.resolve("old"));

    BImageChooserDialog chooser = new BImageChooserDialog(BFileSpace.STATION, new BButton(), BImage.make("file:^images/pump.png"));
    // The text file and the sub-folder are left out, the upper-case JPG counts as an image, and
    // the names come back sorted although pump was written first.
    assertEquals("[fan.JPG, pump.png]", Arrays.toString(Arrays.stream(chooser.listView.getItems()).map(BIFile::getFileName).toArray()));
    assertEquals("pump.png", chooser.model.getSelectedFiles()[0].getFileName());

    UiEnv.get().setUser(w -> { ((BImageChooserDialog)w).listView.select(BFileSpace.STATION.findFile(new FilePath("^images/fan.JPG"))); return BDialog.OK; });
    try { assertEquals(BImage.make("local:|file:^images/fan.JPG"), chooser.doOpen()); }
    finally { UiEnv.get().setUser(null); }
  }
}
