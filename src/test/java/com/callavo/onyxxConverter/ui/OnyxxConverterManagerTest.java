/*
 * Tests the converter device manager on an Onyxx network. Discover lists a device of another
 * driver as an import row, and import copies that device's points onto a 534 board, choosing the
 * proxy extension, point type and port by the kind of point. BIoModule and BIoPoints form a
 * minimal foreign device with a point extension, and Sys.loadType registers each type. open finds
 * the manager among the network's agents and loads it. The test then checks which selections
 * enable the import and what the import leaves on the board.
 */
package com.callavo.onyxxConverter.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxConverter.BOnyxxImportDevice;
import com.callavo.onyxxDriver.devices.BOnyxx534Device;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.enums.BPointTypeEnum;
import com.callavo.onyxxDriver.network.BOnyxxNetwork;
import com.callavo.onyxxDriver.point.*;
import com.callavo.test.TestStation;
import javax.baja.agent.AgentInfo;
import javax.baja.control.*;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.*;
import javax.baja.workbench.mgr.*;
import org.junit.jupiter.api.Test;

class OnyxxConverterManagerTest
{
  /** An IO module of another driver, with its points under its point extension. */
  public static class BIoModule extends BDevice
  {
    /**
     * The point extension is a property slot, so points added to it live under the device.
     */
    public static final Property points = newProperty(0, new BIoPoints(), null);
    public BIoPoints getPoints() { return (BIoPoints)get(points); }
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIoModule.class);
  }

  public static class BIoPoints extends BPointDeviceExt
  {
    public Type getPointFolderType() { return BPointFolder.TYPE; }
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIoPoints.class);
  }

  static BOnyxxConverterDeviceManager open(BComponent c)
  {
    // Fails with an AssertionError if no agent of the manager's type is registered on the
    // component.
    for (AgentInfo a : c.getAgents().list())
      if (a.getAgentType().is(BOnyxxConverterDeviceManager.TYPE))
      {
        BOnyxxConverterDeviceManager mgr = (BOnyxxConverterDeviceManager)a.getInstance();
        mgr.loadValue(c);
        return mgr;
      }
    throw new AssertionError("no converter manager on " + c.getType());
  }

  @Test
  void discoverFindsTheIoDeviceAndImportCopiesItsPointsOntoTheBoardsPorts() throws Exception
  {
    BStation station = TestStation.start();
    BIoModule io = new BIoModule();
    station.add("io", io);
    io.getPoints().add("SupplyTemp", new BNumericPoint());
    io.getPoints().add("Fan", new BBooleanWritable());
    io.getPoints().add("Valve", new BNumericWritable());
    io.getPoints().add("Status", new BBooleanPoint());
    io.getPoints().add("Mode", new BEnumPoint());
    BOnyxxNetwork network = new BOnyxxNetwork();
    station.add("onyxx", network);
    BOnyxxDevice board = new BOnyxx534Device();
    network.add("board", board);
    network.add("plain", new BOnyxxDevice());

    BOnyxxConverterDeviceManager mgr = open(network);
    OnyxxConverterDeviceController ctl = (OnyxxConverterDeviceController)mgr.getController();
    ctl.discover.invoke();
    // Only io turns up as a row: the network's own Onyxx boards are not listed.
    assertTrue(TestStation.await(() -> mgr.getLearn().getRoots().length == 1, 5000));
    BOnyxxImportDevice row = (BOnyxxImportDevice)mgr.getLearn().getRoots()[0];
    assertEquals("io", row.getDeviceName());
    assertEquals(io.getHandleOrd(), row.getDeviceHandle());
    // The imported column stays empty until an import has happened.
    assertEquals("", row.getImported());

    // a plain board is no import target; the 534 is
    mgr.getLearn().getTable().select(0);
    // Database rows follow the order of adding, so row 1 is the plain device and row 0 is the 534.
    mgr.getModel().getTable().select(1);
    assertFalse(ctl.importDevice.isEnabled());
    mgr.getModel().getTable().select(0);
    assertTrue(ctl.importDevice.isEnabled());

    ctl.importDevice.invoke();
    assertTrue(TestStation.await(() -> row.getImported().equals("board"), 5000));
    // Once this pair is imported, the command is disabled for it.
    assertTrue(TestStation.await(() -> !ctl.importDevice.isEnabled(), 5000));   // this pair is imported

    BOnyxxPointDeviceExt points = board.getPoints();
    // By kind: a numeric point goes to voltage input port 1, a boolean point to boolean voltage
    // input port 2, a numeric writable to voltage output port 6 and a boolean writable to boolean
    // output port 9.
    assertPort(points, "SupplyTemp", BOnyxxVoltageInputProxyExt.class, BPointTypeEnum.voltageInput, 1);
    assertPort(points, "Status", BOnyxxBooleanInputProxyExt.class, BPointTypeEnum.booleanVoltageInput, 2);
    assertPort(points, "Valve", BOnyxxVoltageOutputProxyExt.class, BPointTypeEnum.voltageOutput, 6);
    assertPort(points, "Fan", BOnyxxBooleanOutputProxyExt.class, BPointTypeEnum.booleanOutput, 9);
    // The enum point is not copied.
    assertNull(points.get("Mode"));
    // The board is tagged with the handle ord of its source device.
    assertEquals(io.getHandleOrd().toString(), board.get(BOnyxxConverterDeviceManager.TAG_PROP_LABEL).toString());
  }

  static void assertPort(BComponent points, String name, Class<?> ext, BPointTypeEnum pointType, int port)
  {
    // A missing point fails here with a NullPointerException at getProxyExt, not with a named
    // assertion.
    BControlPoint p = (BControlPoint)points.get(name);
    assertTrue(ext.isInstance(p.getProxyExt()), name);
    assertEquals(pointType, ((BOnyxxProxyExt)p.getProxyExt()).getPointType(), name);
    assertEquals(port, ((BOnyxxProxyExt)p.getProxyExt()).getPortAddress(), name);
  }
}
