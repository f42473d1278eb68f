/*
 * Checks that an unlicensed station gates the kit's Px widgets: each gated action does nothing and
 * shows one error dialog whose title and message join into REFUSED. The first test drives five
 * widgets on a page in a Workbench shell and expects five refusals. The second checks that a
 * widget with no view gets a dialog with no owner, and the third that the transfer button's file
 * filter runs before the licence check. PxFixture.user records every shown window, and the pick
 * helper answers file choosers.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.callavo.util.BLynxKitPxLicenseService;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.nio.file.*;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceServiceTest
{
  /**
   * Matches the output of PxFixture.errors, which joins a dialog's title and message with ": ".
   */
  static final String REFUSED = "Not Licensed: Module lynxKitControl is not licensed";

  @Test
  void theServiceRefusesAndGatedWidgetsOnlyShowTheError(@TempDir Path home) throws Exception
  {
    // Set before the station starts, so file: ords with ^ resolve under the temporary directory,
    // where the test later counts uploads.
    System.setProperty("baja.stationHome", home.toString());
    BStation station = TestStation.start();
    BLynxKitPxLicenseService service = new BLynxKitPxLicenseService();
    station.add("licence", service);
    // The test relies on no licence being present, so every gated widget below must refuse.
    assertFalse(service.checkLicense().getBoolean());

    BFolder site = PxFixture.folder(station, "Site");
    PxFixture.folder(site, "Dev1");
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(site, page);
    // File choosers are answered by writing and choosing a local file, so the transfer button has
    // a real file to upload; all other windows get OK.
    List<BWidget> shown = PxFixture.user(w -> w instanceof BFileChooser ? pick((BFileChooser)w, home) : BDialog.OK);

    // the image button's click runs no command
    BLynxImageButton image = new BLynxImageButton();
    // A one-element array lets the anonymous command record the call, since a captured local must
    // be effectively final.
    boolean[] ran = { false };
    image.setCommand(new Command(image, "x") { public CommandArtifact doInvoke() { ran[0] = true; return null; } }, false, false);
    page.add("image", image);
    image.invokeAction();
    assertFalse(ran[0]);

    // the highlight label's click does not hyperlink
    BHighlightHyperlinkLabel label = new BHighlightHyperlinkLabel();
    label.setOrd(BOrd.make("station:|slot:/Site/Dev1"));
    page.add("label", label);
    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_ENTERED, label, 0, 1, 1));
    // A left-button press after entering is the gesture that would follow the link; its refusal is
    // counted in the final list.
    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, label, BMouseEvent.BUTTON1_DOWN_MASK, 1, 1));

    // the component hyperlink lists Dev1, but Go does not go there
    BComponentHyperlink link = new BComponentHyperlink();
    link.setChildTypes(javax.baja.util.BTypeSpec.make("baja:Folder"));
    page.add("link", link);
    link.setParentOrd1(BOrd.make("slot:/Site"));
    link.goClicked();
    // Go would hyperlink the shell to the chosen child; an empty list shows it did not.
    assertTrue(shell.getHyperlinks().isEmpty());

    // the transfer button uploads nothing
    Files.createDirectories(home.resolve("uploads"));
    BTransferButton upload = new BTransferButton();
    upload.setDestinationDirectory(BOrd.make("file:^uploads"));
    upload.setBase(javax.baja.file.BFileSpace.STATION);
    page.add("upload", upload);
    upload.invokeAction();
    // The chooser supplied local.txt, so any file here would mean the upload ran despite the
    // refusal.
    assertEquals(0, Files.list(home.resolve("uploads")).count());

    // the history table merges no rows
    javax.baja.history.BHistoryService histories = new javax.baja.history.BHistoryService();
    station.add("histories", histories);
    histories.getDatabase().getConnection(null).createHistory(new javax.baja.history.BHistoryConfig(
      javax.baja.history.BHistoryId.make("station", "flow"), javax.baja.history.BNumericTrendRecord.TYPE.getTypeSpec()));
    BHistoryTable table = new BHistoryTable();
    page.add("table", table);
    com.callavo.px.bindings.BLynxTableBinding rows = new com.callavo.px.bindings.BLynxTableBinding();
    rows.setOrd(BOrd.make("history:/station/flow"));
    table.add("rows", rows);
    // The binding is bound to an existing history, so the empty model comes from the licence gate
    // rather than a missing history.
    assertTrue(rows.isBound());
    assertEquals(0, table.getModel().getRowCount());

    // One refusal each from the image button, highlight label, hyperlink, transfer button and
    // history table, in that order.
    assertEquals(List.of(REFUSED, REFUSED, REFUSED, REFUSED, REFUSED), PxFixture.errors(shown));
  }

  @Test
  void aWidgetOutsideAnyViewIsRefusedLocallyWithAnErrorOfNoOwner()
  {
    TestStation.start();
    List<BWidget> shown = PxFixture.user(w -> BDialog.OK);
    // A plain button with no view around it; the check still refuses and shows the dialog.
    assertFalse(BLynxKitPxLicenseService.isLicensed(new BButton()));
    assertEquals(List.of(REFUSED), PxFixture.errors(shown));
    // With no view or shell to parent it, the dialog is shown without an owner.
    assertNull(((BDialog)shown.get(0)).getOwner());
  }

  @Test
  void theTransferButtonsFilterCancelsAFileItRejectsAndPassesOneItTakesOnToTheCheck(@TempDir Path home) throws Exception
  {
    System.setProperty("baja.stationHome", home.toString());
    Files.createDirectories(home.resolve("uploads"));
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(PxFixture.folder(TestStation.start(), "Site"), page);
    List<BWidget> shown = PxFixture.user(w -> BDialog.OK);
    BTransferButton upload = new BTransferButton();
    upload.setDestinationDirectory(BOrd.make("file:^uploads"));
    upload.setBase(javax.baja.file.BFileSpace.STATION);
    upload.getFilter().setExtensionFilterList("csv");
    page.add("upload", upload);
    for (String name : new String[] { "meter.txt", "meter.csv" })
    {
      // Queues the file the next file chooser returns, written first so it exists.
      com.tridium.ui.file.BNFileChooser.willChoose(BOrd.make("local:|file:" + Files.writeString(home.resolve(name), "1")));
      upload.invokeAction();
      // meter.txt is rejected by the csv filter before the licence check, so no error has been
      // shown yet.
      if (name.endsWith("txt")) assertEquals(List.of(), PxFixture.errors(shown));
    }
    // Only meter.csv reached the check, giving exactly one refusal.
    assertEquals(List.of(REFUSED), PxFixture.errors(shown));
  }

  /**
   * Writes local.txt under home and picks it in the chooser; the IOException is rethrown unchecked
   * because the ToIntFunction passed to PxFixture.user can't throw checked exceptions.
   */
  private static int pick(BFileChooser c, Path home)
  {
    try
    {
      Path f = Files.writeString(home.resolve("local.txt"), "data");
      c.choose(BOrd.make("local:|file:" + f));
    }
    catch (java.io.IOException e) { throw new IllegalStateException(e); }
    return BDialog.OK;
  }
}
