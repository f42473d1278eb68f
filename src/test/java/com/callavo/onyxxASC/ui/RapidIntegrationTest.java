/*
 * Tests the rapid integration manager on a station whose home is a JUnit temp folder, so the files
 * it copies or writes (vav.bog, vav.xlsx, px files) can be read back under home. Dialogs, file
 * choosers and field editors are scripted before each command with willChoose, willAnswer and
 * willAct, queued in the order the command opens them. FoxSession records every connection's host,
 * credentials and sent values, and the tests check these. sheet and vav build the input
 * spreadsheet, and discover runs the whole discovery script and returns the learned entries that
 * later tests add.
 */
package com.callavo.onyxxASC.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxASC.Util.*;
import com.callavo.onyxxASC.enums.BVavConfigEnum;
import com.callavo.onyxxASC.ui.filters.*;
import com.callavo.onyxxASC.ui.views.*;
import com.callavo.test.TestStation;
import com.tridium.fox.session.FoxSession;
import com.tridium.nd.*;
import com.tridium.ui.file.BNFileChooser;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.baja.file.*;
import javax.baja.job.*;
import javax.baja.naming.BOrd;
import javax.baja.security.*;
import javax.baja.sys.*;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.util.BFolder;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.*;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The rapid integration manager, its summary and graphics, on a supervisor station (the station's files in a folder of the test). */
class RapidIntegrationTest
{
  @TempDir Path home;
  String oldHome;
  BOnyxxRapidIntegrationService service;
  BNiagaraNetwork network;
  BRapidIntegrationServiceManager mgr;

  @BeforeEach
  void station()
  {
    // setProperty returns the previous value, which restore puts back. A null there means the
    // property was unset, so restore clears it.
    oldHome = System.setProperty("baja.stationHome", home.toString());
    // Every test gets a fresh station named Super1, the name that the supervisor column of the
    // sheet is matched against.
    BStation s = TestStation.start();
    s.setStationName("Super1");
    s.add("jobs", new BJobService());
    BFolder drivers = new BFolder();
    s.add("Drivers", drivers);
    drivers.add("NiagaraNetwork", network = new BNiagaraNetwork());
    s.add("RapidIntegration", service = new BOnyxxRapidIntegrationService());
    mgr = new BRapidIntegrationServiceManager();
    // The manager is bound to the service before any of its commands is invoked.
    mgr.loadValue(service);
  }

  @AfterEach
  void restore()
  {
    if (oldHome == null) System.clearProperty("baja.stationHome"); else System.setProperty("baja.stationHome", oldHome);
  }

  /** The user types the credentials into the dialog and presses OK. */
  static java.util.function.Consumer<BDialog> enter(String user, String pass)
  {
    return d ->
    {
      // The cast fails the test if the dialog that opens is not a credentials dialog.
      BStationCredentialsDialog c = (BStationCredentialsDialog)d;
      c.unTxt.setText(user);
      c.pwTxt.setText(pass);
      c.okButton.fire(BButton.actionPerformed, null);
    };
  }

  /** A spreadsheet of VAV rows, each the columns given (the rest empty), under a title row. */
  Path sheet(String name, String[]... rows) throws IOException
  {
    // Sheets are written under home/in, so the file:^in/ ords in discover resolve to them.
    Path f = Files.createDirectories(home.resolve("in")).resolve(name);
    try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(f))
    {
      org.apache.poi.ss.usermodel.Sheet sh = book.createSheet("VAVs");
      // Row 0 holds only the title, and data rows start at row 1.
      sh.createRow(0).createCell(0).setCellValue("Station Name");
      for (int r = 0; r < rows.length; r++)
      {
        Row row = sh.createRow(r + 1);
        for (int c = 0; c < rows[r].length; c++)
        {
          // A null column gets no cell at all, while an empty string gets an empty text cell.
          if (rows[r][c] == null) continue;
          if (rows[r][c].matches("[0-9.]+") && !rows[r][c].contains("..") && rows[r][c].chars().filter(ch -> ch == '.').count() < 2)
            row.createCell(c).setCellValue(Double.parseDouble(rows[r][c]));
          else row.createCell(c).setCellValue(rows[r][c]);
        }
      }
      book.write(out);
    }
    return f;
  }

  /** Columns of a row: station name, VAV name, IP, host id, importance, VAV config, supervisor name and IP, floor. */
  static String[] vav(String station, String ip, String supervisor, String floor)
  {
    // Columns 3 to 5 and 9 to 22 stay null, so those cells are never created.
    String[] r = new String[26];
    r[0] = station; r[1] = station.toLowerCase(); r[2] = ip; r[6] = "1234"; r[7] = "2"; r[8] = "Cooling Only";
    r[23] = supervisor; r[24] = "127.0.0.1"; r[25] = floor;
    return r;
  }

  BConfigurationEntry[] discover(Path sheet) throws Exception
  {
    // An empty object graph is enough for the bog file that is chosen first.
    Files.write(home.resolve("in/site.bog"), "<bajaObjectGraph/>".getBytes());
    BNFileChooser.willChoose(BOrd.make("file:^in/site.bog"));
    BDialog.willAnswer(BDialog.YES);                            // the supervisor supports lite stations
    BNFileChooser.willChoose(BOrd.make("file:^in/" + sheet.getFileName()));
    BDialog.willAct(enter("admin", "stationPw"));               // station credentials
    BDialog.willAct(d -> {});                                   // supervisor credentials: closed with the window's button
    BDialog.willAnswer(BDialog.YES);                            // rename the stations
    BDialog.willAct(enter("platform", "platformPw"));           // VAV platform credentials
    // The learn table fills in asynchronously, so roots are polled for up to 10 s.
    mgr.getController().discover.invoke();
    MgrLearn learn = mgr.getLearn();
    assertTrue(TestStation.await(() -> learn.getRoots().length > 0, 10000));
    // The typed copy throws ArrayStoreException if any root is not a BConfigurationEntry.
    return Arrays.copyOf(learn.getRoots(), learn.getRoots().length, BConfigurationEntry[].class);
  }

  @Test
  void discoverReadsTheSpreadsheetIntoTheLearnTable() throws Exception
  {
    BConfigurationEntry[] found = discover(sheet("site.xlsx", vav("VAV 1", "127.0.0.11", "Super1", "Floor 1"), new String[] { "" },
                                                 vav("VAV2", "127.0.0.12", "Other", "")));
    assertEquals(2, found.length);                              // the empty row is skipped
    assertEquals("VAV 1", found[0].getStationName());
    assertEquals("vav 1", found[0].getVavName());
    assertEquals("1234", found[0].getHostId());                 // a number in a text column, as shown
    // The "2" column was written as a numeric cell and reads back as 2.0.
    assertEquals(2.0, found[0].getImportanceMultiplier());
    assertEquals(BVavConfigEnum.coolingOnly, found[0].getVavConfig());
    assertEquals("Floor 1", found[0].getFloorZoneSchedule());
    // Discovery copies the chosen files into the station home: the spreadsheet byte for byte as
    // vav.xlsx, and the bog as vav.bog.
    assertTrue(Files.exists(home.resolve("vav.bog")));
    assertArrayEquals(Files.readAllBytes(home.resolve("in/site.xlsx")), Files.readAllBytes(home.resolve("vav.xlsx")));
    assertEquals("admin", service.getDefaultStationCredentials().getUsername());
    assertEquals("stationPw", service.getDefaultStationCredentials().getPassword().getValue());
    assertEquals("", service.getDefaultSupervisorCredentials().getUsername());     // the closed dialog changed nothing
    assertEquals("platform", service.getDefaultVavPlatformCredentials().getUsername());
    // The YES answer that was queued for renaming is stored on the service.
    assertTrue(service.getRenameStations());

    BStationCredentialsDialog d = new BStationCredentialsDialog(mgr, "Station Credentials");
    // The queued action presses Cancel once open shows the dialog.
    BDialog.willAct(x -> ((BStationCredentialsDialog)x).cancelButton.fire(BButton.actionPerformed, null));
    d.unTxt.setText("someone");
    d.pwTxt.setText("secret");
    d.open();
    assertEquals(1.0, d.getResult().getResult());               // cancelled: the name is kept, the password not
    assertEquals("someone", d.getResult().getUsername());
    assertEquals(BPassword.DEFAULT, d.getResult().getPassword());
  }

  @Test
  void addKeepsThisSupervisorsEntriesAndItsJobAddsTheirStations() throws Exception
  {
    // VAV3 has no IP address and names its supervisor in lower case.
    discover(sheet("site.xlsx", vav("VAV 1", "127.0.0.11", "Super1", "Floor 1"), vav("VAV2", "127.0.0.12", "Other", ""),
                   vav("VAV3", "", "super1", "")));
    mgr.getController().getLearnTable().select(0, 1, 2);
    // The session count before add lets the slice below hold only the sessions that add opens.
    int sessions = FoxSession.getSessions().size();
    mgr.getController().add.invoke();

    // "Other" is dropped and "super1" is kept, so the supervisor name is matched without regard to
    // case. The space in "VAV 1" is escaped as $20 in the slot name.
    assertEquals(Arrays.asList("VAV$201", "VAV3"), names(service.getChildren(BConfigurationEntry.class)));
    BConfigurationEntry vav1 = (BConfigurationEntry)service.get("VAV$201");
    assertEquals(2.0, vav1.getImportanceMultiplier());
    BJob job = mgr.getLearn().getJob();
    // The add job runs in the background, so the test waits for it to finish.
    assertTrue(TestStation.await(() -> job.getJobState().isComplete(), 10000));
    assertEquals(BJobState.failed, job.getJobState());          // VAV3 has no address
    assertTrue(TestStation.await(() -> BDialog.shown().contains("One or more devices failed to add properly. See job log for details."), 5000));

    // The station is put under a folder named after the floor, escaped in the same way.
    BNiagaraStation st = (BNiagaraStation)((BComponent)network.get("Floor$201")).get("VAV$201");
    assertEquals("127.0.0.11", st.getAddress());
    assertEquals("admin", st.getCredentials().getUsername());
    assertNull(network.get("VAV3"));
    List<FoxSession> sent = FoxSession.getSessions().subList(sessions, FoxSession.getSessions().size());
    assertEquals(2, sent.size());                               // the configuration, then the rename
    assertEquals("127.0.0.11", sent.get(0).getHost());
    assertEquals("VAV$201", sent.get(0).getSent().get(0).name);
    assertEquals(2.0, ((BConfigurationEntry)sent.get(0).getSent().get(0).value).getImportanceMultiplier());
    // The rename goes out with the VAV platform credentials and carries the unescaped display
    // name.
    assertEquals("platform", sent.get(1).getCredentials().getUsername());
    assertEquals(BString.make("VAV 1"), sent.get(1).getSent().get(0).value);

    BOnyxxAscSummary summary = new BOnyxxAscSummary();          // the summary lists what the stations were configured with
    summary.loadValue(service);
    MgrColumn[] cols = summary.getModel().getColumns();
    assertEquals(Arrays.asList(vav1, service.get("VAV3")), Arrays.asList(summary.getModel().getRows()));
    assertEquals("VAV 1", cols[0].toDisplayString(vav1));
    assertEquals("127.0.0.11", cols[2].toDisplayString(vav1));
    // VAV3 has no address, so its IP column shows as empty.
    assertEquals("", cols[2].toDisplayString(service.get("VAV3")));
  }

  static List<String> names(BComponent[] cs)
  {
    List<String> r = new ArrayList<>();
    // Names keep the array's order, so the comparison on 375 also checks order.
    for (BComponent c : cs) r.add(c.getName());
    return r;
  }

  @Test
  void proxyModeTransfersTheEntriesToTheSupervisor() throws Exception
  {
    service.add("VAV1", new BConfigurationEntry());
    MgrController.MgrCommand transfer = ((RapidIntegrationController)mgr.getController()).transferProxyNetwork;
    // Transfer stays disabled until proxy mode is on.
    assertFalse(transfer.isEnabled());
    // Confirms the proxy toggle.
    BDialog.willAnswer(BDialog.YES);
    ((RapidIntegrationController)mgr.getController()).toggleSupervisorProxy.invoke();
    assertTrue(service.getIsSupervisorProxy());
    assertTrue(transfer.isEnabled());

    // The queued address is typed into the field editor that the next OK closes.
    BWbFieldEditor.willEnter(new BIpAddress("127.0.0.5"));
    BDialog.willAnswer(BDialog.OK);                             // the supervisor's address
    BDialog.willAnswer(BDialog.YES);                            // over Foxs
    BDialog.willAct(enter("super", "superPw"));
    BDialog.willAnswer(BDialog.YES);                            // transfer
    transfer.invoke();
    assertEquals("127.0.0.5", service.getSupervisorIpAddress().getIpAddress());
    // The newest session is the one the transfer opened.
    FoxSession s = FoxSession.getSessions().get(FoxSession.getSessions().size() - 1);
    assertEquals("127.0.0.5", s.getHost());
    assertTrue(s.isFoxs());
    assertEquals("super", s.getCredentials().getUsername());
    assertEquals("VAV1", s.getSent().get(0).name);
    assertEquals(BOnyxxRapidIntegrationService.REMOTE_SERVICE, s.getSent().get(0).ord);
  }

  @Test
  void floorplanGraphicsShowTheStationsOfEachFolder() throws Exception
  {
    BNiagaraStationFolder floor = new BNiagaraStationFolder();
    network.add("Floor1", floor);
    floor.add("VAV1", new BNiagaraStation());
    floor.add("VAV2", new BNiagaraStation());
    // Confirms creating the graphics.
    BDialog.willAnswer(BDialog.YES);
    ((RapidIntegrationController)mgr.getController()).addFloorplanGraphics.invoke();
    BOnyxxPxView px = floor.getChildren(BOnyxxPxView.class)[0];
    // The px file is named after the station folder and lies under px in the station home.
    String file = new String(Files.readAllBytes(home.resolve("px/Floor1.px")));
    // Each station gets a text label with its name and an ord to its slot path under the network.
    assertTrue(file.contains("text=\"VAV1\"") && file.contains("ord=\"station:|slot:/Drivers/NiagaraNetwork/Floor1/VAV2\""), file);
    assertFalse(file.contains("OnyxxPx"));
    assertEquals(BOrd.make("file:^px/Floor1.px"), px.get("Graphic").asComponent().get("pxFile"));

    BOnyxxPxView other = new BOnyxxPxView();                    // a view whose name has no "Px", restarted
    BNiagaraStationFolder floor2 = new BNiagaraStationFolder();
    network.add("Floor2", floor2);
    // Adding the view, removing it, deleting its file and adding it again checks that the add
    // writes the file anew. The view still ends up with exactly one px child, not two.
    floor2.add("graphic", other);
    floor2.remove("graphic");
    Files.delete(home.resolve("px/Floor2.px"));
    floor2.add("graphic", other);
    assertTrue(Files.exists(home.resolve("px/Floor2.px")));
    assertEquals(1, other.getChildren(javax.baja.agent.BPxView.class).length);
  }

  @Test
  void filtersAcceptTheirOwnFilesOnly()
  {
    BIFile bog = new BDataFile(new FilePath("^a.bog"), new File("a.bog")), xlsx = new BDataFile(new FilePath("^a.xlsx"), new File("a.xlsx"));
    BIFile upper = new BDataFile(new FilePath("^A.BOG"), new File("A.BOG")), xls = new BDataFile(new FilePath("^a.xls"), new File("a.xls"));
    // The filters match the extension with case taken into account: A.BOG and a.xls are refused.
    assertTrue(new BBogFilter().accept(bog));
    assertFalse(new BBogFilter().accept(xlsx));
    assertFalse(new BBogFilter().accept(upper));
    assertTrue(new BExcelFilter().accept(xlsx));
    assertFalse(new BExcelFilter().accept(xls));
  }
}
