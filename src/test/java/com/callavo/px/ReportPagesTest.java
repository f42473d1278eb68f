/*
 * Runs the chart builder view against the history space over fox: a report page encoded from a
 * label is stored through the history channel, and the view with id 0 shows it and saves it as
 * px/Chart.px, moving the shell to that file. The view with id 1 finds no such page, shows an
 * expiry error and sends the shell back to the history space.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.history.fox.BHistoryChannel;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.util.List;
import javax.baja.history.*;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.ui.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportPagesTest
{
  @Test
  void theChartBuilderShowsAReportPageSavesItToAChartFileAndSendsAnExpiredOneBack(@TempDir Path home) throws Exception
  {
    System.setProperty("baja.stationHome", home.toString());
    TestStation.start().add("history", new BHistoryService());
    BNiagaraWbShell shell = new BNiagaraWbShell();
    ByteArrayOutputStream doc = new ByteArrayOutputStream();
    // The page is a single label; its encoded bytes are also what the saved file must equal.
    new ValueDocEncoder(doc).encodeDocument(new BLabel("Supply"));
    ((BHistoryChannel)BFoxSession.connect().getConnection().getChannels().get("history", BHistoryChannel.TYPE)).addReport(doc.toByteArray());
    List<BWidget> shown = PxFixture.user(w -> BDialog.OK);

    BHistorySpace space = (BHistorySpace)BOrd.make("local:|fox:|history:").get();
    BPxTestView view = (BPxTestView)space.getAgents(null).get("lynxKitPx:PxTestView").getInstance();
    shell.setActiveView(view);
    shell.hyperlink(BOrd.make("local:|fox:|history:|view:lynxKitPx:PxTestView?id=0"));
    view.loadValue(space);
    assertEquals("Supply", ((BLabel)((BPxTest)view.getContent()).getChildWidgets()[0]).getText());
    view.getSaveCommand().invoke();
    // The saved file is byte-for-byte the encoded document.
    assertArrayEquals(doc.toByteArray(), Files.readAllBytes(home.resolve("px/Chart.px")));
    assertEquals("local:|file:^px/Chart.px", shell.getActiveOrd().toString());

    // Only one report was added, so id 1 refers to no page.
    shell.hyperlink(BOrd.make("local:|fox:|history:|view:lynxKitPx:PxTestView?id=1"));
    view.loadValue(space);
    assertEquals(List.of("Error: Page has expired."), PxFixture.errors(shown));
    assertEquals("history:", shell.getActiveOrd().toString());
  }
}
