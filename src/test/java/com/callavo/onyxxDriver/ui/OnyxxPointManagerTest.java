/*
 * Drives the point manager on a board's points in a running test station. Each test builds a
 * network with one board, opens the manager registered as an agent on the points (or on a point
 * folder), and then discovers, adds, creates or matches points. The helpers depend on each other
 * in order: board places the device, open binds the manager to a component under it, and discover
 * needs that bound manager. The assertions check the proxy extension, port address, facets and
 * column text the manager gives each point.
 */
package com.callavo.onyxxDriver.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxDriver.conv.BThermistorType3Conversion;
import com.callavo.onyxxDriver.devices.BOnyxx534Device;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.devices.BOnyxxXm34Device;
import com.callavo.onyxxDriver.enums.BIoTypeEnum;
import com.callavo.onyxxDriver.enums.BPointTypeEnum;
import com.callavo.onyxxDriver.learn.BOnyxxPointEntry;
import com.callavo.onyxxDriver.network.BOnyxxNetwork;
import com.callavo.onyxxDriver.point.*;
import com.callavo.test.TestStation;
import java.util.Arrays;
import javax.baja.agent.AgentInfo;
import javax.baja.control.*;
import javax.baja.sys.*;
import javax.baja.units.BUnit;
import javax.baja.workbench.mgr.*;
import org.junit.jupiter.api.Test;

class OnyxxPointManagerTest
{
  /** A running station with a board of the given model in an Onyxx network. */
  static BOnyxxDevice board(BOnyxxDevice board)
  {
    // Each call starts a station and places a new network named onyxx with the given board under
    // it, so the board is mounted before any manager opens on it.
    BStation station = TestStation.start();
    BOnyxxNetwork network = new BOnyxxNetwork();
    station.add("onyxx", network);
    network.add("board", board);
    return board;
  }

  /** The point manager, found as the agent on the component, loaded with it. */
  static BAbstractManager open(BComponent c)
  {
    // The first agent whose type is or extends the point manager type is taken. loadValue binds it
    // to the component before it is returned, and a component with no such agent fails the test.
    for (AgentInfo a : c.getAgents().list())
      if (a.getAgentType().is(BOnyxxDriverPointManager.TYPE))
      {
        BAbstractManager mgr = (BAbstractManager)a.getInstance();
        mgr.loadValue(c);
        return mgr;
      }
    throw new AssertionError("no point manager on " + c.getType());
  }

  static Object[] discover(BAbstractManager mgr) throws Exception
  {
    // Discovery finishes in the background. The roots are read only once await sees at least one,
    // within 5000 ms, so a discovery that yields nothing fails the assertion.
    mgr.getController().discover.invoke();
    assertTrue(TestStation.await(() -> mgr.getLearn().getRoots().length > 0, 5000));
    return mgr.getLearn().getRoots();
  }

  static String cell(BAbstractManager mgr, String column, BComponent row)
  {
    // Columns are found by display name and the first match renders the row. A name no column has
    // fails the test.
    for (MgrColumn c : mgr.getModel().getColumns()) if (c.getDisplayName().equals(column)) return c.toDisplayString(row);
    throw new AssertionError("no column " + column);
  }

  @Test
  void discoverListsTheBoardsPortsAndAddMakesTheChosenPoint() throws Exception
  {
    BOnyxxDevice board = board(new BOnyxx534Device());
    BAbstractManager mgr = open(board.getPoints());
    Object[] entries = discover(mgr);

    // 5 universal inputs, 3 analog outputs, 4 boolean outputs, then the 4 internal inputs
    assertEquals(16, entries.length);
    // Entries come in port order, so index 5 is the first analog output after the five universal
    // inputs. Its address 6 is one more than its index.
    BOnyxxPointEntry ui1 = (BOnyxxPointEntry)entries[0], ao1 = (BOnyxxPointEntry)entries[5];
    assertEquals(BIoTypeEnum.universalInput, ui1.getPointType());
    assertEquals(BIoTypeEnum.analogOutput, ao1.getPointType());
    assertEquals(6, ao1.getAddress());
    assertEquals(BIoTypeEnum.internalVoltageRegulator15VInput, ((BOnyxxPointEntry)entries[15]).getPointType());

    // the first universal input as a thermistor, the third of the kinds it offers
    mgr.getLearn().getTable().select(0);
    // Add type 2 picks the third kind offered for the selected universal input. The point added is
    // a numeric point named UI, with a resistive input extension, the default type 3 thermistor
    // conversion and port 1.
    mgr.getController().add.setAddType(2);
    mgr.getController().add.invoke();
    BNumericPoint therm = (BNumericPoint)board.getPoints().get("UI");
    BOnyxxProxyExt ext = (BOnyxxProxyExt)therm.getProxyExt();
    assertTrue(ext instanceof BOnyxxResistiveInputProxyExt);
    assertSame(BThermistorType3Conversion.DEFAULT, ext.getConversion());
    assertEquals(BPointTypeEnum.resistiveInput, ext.getPointType());
    assertEquals(1, ext.getPortAddress());
    assertEquals(2, therm.getFacets().geti("precision", 0));
    assertEquals(BUnit.getUnit("celsius"), therm.getFacets().get("units"));
    // The celsius unit appears both in the point's facets and on its linear calibration child, so
    // both must be set when the point is made.
    assertEquals(BUnit.getUnit("celsius"), ((BLinearCalibrationExt)therm.get("linearCalibration")).getUnits());
    // After the add, the learned entry maps to the new point, which is how the manager tells that
    // this port already has a point.
    assertSame(therm, mgr.getLearn().getExisting(ui1));

    // the first analog output: a numeric writable in the volts of its proxy's device facets
    mgr.getLearn().getTable().select(5);
    // Add type 0 for the analog output gives a numeric writable on port 6, with volts as its unit
    // and no linear calibration child.
    mgr.getController().add.setAddType(0);
    mgr.getController().add.invoke();
    BNumericWritable ao = (BNumericWritable)board.getPoints().get("AO");
    assertTrue(ao.getProxyExt() instanceof BOnyxxVoltageOutputProxyExt);
    assertEquals(6, ((BOnyxxProxyExt)ao.getProxyExt()).getPortAddress());
    assertEquals(BUnit.getUnit("volt"), ao.getFacets().get("units"));
    assertNull(ao.get("linearCalibration"));
  }

  @Test
  void aDiscoveredDigitalInputCanBeAdded() throws Exception
  {
    BOnyxxDevice board = board(new BOnyxxXm34Device());
    BAbstractManager mgr = open(board.getPoints());
    Object[] entries = discover(mgr);
    // The first digital input is found by its type rather than a fixed index. Its position in the
    // list is then used both to select it and to check the port address.
    int di = Arrays.asList(entries).indexOf(Arrays.stream(entries)
      .filter(e -> ((BOnyxxPointEntry)e).getPointType() == BIoTypeEnum.digitalInput).findFirst().get());

    mgr.getLearn().getTable().select(di);
    mgr.getController().add.invoke();
    BBooleanPoint point = (BBooleanPoint)board.getPoints().get("DI");
    assertTrue(point.getProxyExt() instanceof BOnyxxDigitalBooleanInputProxyExt);
    // As for the other board, the port address is the entry's index plus one.
    assertEquals(di + 1, ((BOnyxxProxyExt)point.getProxyExt()).getPortAddress());
    assertSame(point, mgr.getLearn().getExisting(entries[di]));
  }

  @Test
  void newPointIsMatchedToAPortAndItsColumnsShowIt() throws Exception
  {
    BOnyxxDevice board = board(new BOnyxx534Device());
    BAbstractManager mgr = open(board.getPoints());

    // New offers each kind once: the boolean output is not listed twice
    MgrTypeInfo[] kinds = mgr.getModel().getNewTypes();
    // The kinds that New offers are compared by display name. The second assertion requires every
    // name to appear once, not just the boolean output.
    assertEquals(1, Arrays.stream(kinds).filter(k -> k.getDisplayName().equals("Boolean Output")).count());
    assertEquals(kinds.length, Arrays.stream(kinds).map(MgrTypeInfo::getDisplayName).distinct().count());

    // With no type chosen, New makes the first kind. The space in its name is stored escaped as
    // $20, and its port address is 0 until it is matched.
    mgr.getController().newCommand.invoke();      // the first kind: a voltage input
    BNumericPoint point = (BNumericPoint)mgr.getModel().getRows()[0];
    assertEquals("Voltage$20Input", point.getName());
    assertEquals(0, ((BOnyxxProxyExt)point.getProxyExt()).getPortAddress());

    Object[] entries = discover(mgr);
    // Match needs one learned entry and one model row selected before it is enabled. It gives the
    // point the port of universal input 2, so the portAddress column then reads 2.
    mgr.getLearn().getTable().select(1);            // universal input 2
    mgr.getModel().getTable().select(0);
    assertTrue(mgr.getController().match.isEnabled());
    mgr.getController().match.invoke();
    assertSame(point, mgr.getLearn().getExisting(entries[1]));

    ((BOnyxxProxyExt)point.getProxyExt()).readOk(new javax.baja.status.BStatusNumeric(4.25));
    assertEquals("2", cell(mgr, "portAddress", point));
    assertEquals("normal", cell(mgr, "pollFrequency", point));
    assertEquals("default", cell(mgr, "conversion", point));
    assertEquals("voltageInput", cell(mgr, "pointType", point));
    assertEquals("4.25 V {ok}", cell(mgr, "Out", point));
  }

  @Test
  void newFolderMakesABoardPointFolderWhoseManagerFindsTheBoard() throws Exception
  {
    BOnyxxDevice board = board(new BOnyxx534Device());
    BAbstractManager mgr = open(board.getPoints());
    ((javax.baja.workbench.mgr.folder.FolderController)mgr.getController()).newFolder.invoke();
    BOnyxxPointFolder folder = (BOnyxxPointFolder)mgr.getModel().getRows()[0];

    // A manager opened on the folder still discovers all 16 ports, so it reaches the board from
    // inside the folder, and an added point lands in the folder itself.
    BAbstractManager inFolder = open(folder);
    assertEquals(16, discover(inFolder).length);
    inFolder.getLearn().getTable().select(0);
    inFolder.getController().add.invoke();
    assertTrue(folder.get("UI") instanceof BNumericPoint);
  }
}
